/*
 * Shows a red packet whose id and amount in cents arrive as Intent extras; tapping the image
 * shares it, and a reported or inferred success credits the amount. The channel rotates through a
 * persisted index: "shareType" into AppConfig.slotPattern normally, or "shareType2" into
 * AppConfig.levelCodes when the balance exceeds 52000 (extendedMode), where the level code also
 * swaps the share content. Slot pattern 2 pre-renders a QR share image in onCreate and sends it
 * through an explicit intent that gives no SDK callback, so onResume infers the result from how
 * long the user was away. Success runs onShareSuccess and Tip3Activity, cancel or a quick return
 * goes to Tip4Activity, and an error relaunches this page on the next channel.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.ralladex.zhaocaihongbao.AppConfig;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.util.CircleCropTransformation;
import com.ralladex.zhaocaihongbao.util.CommonUtils;
import com.ralladex.zhaocaihongbao.util.FriendManager;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;
import com.ralladex.zhaocaihongbao.util.QrCodeUtils;
import com.ralladex.zhaocaihongbao.util.ScreenshotUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 分享页面
 * 分享完成后即可得到奖励
 * 有微信，微信朋友圈，qq，qq空间，四种渠道
 */

public class Tip2Activity extends Activity implements View.OnClickListener {

    //图片
    ImageView lingImage;
    //积分文本
    TextView pointsText;
    /**
     * These six strings hold the share content; onCreate sets defaults and may replace them by
     * level code, and every share path in onClick and shareImage reads them.
     */
    String shareTitle;
    String shareText;
    String shareIconUrl;
    String shareTargetUrl;
    String shareWebUrl;
    String defaultTitle;
    //领取红包的id,从Intent中获得
    int redPacketId;
    //领取红包的金额,从Intent中获得
    private int redPacketAmount;

    /**
     * Gates the image share in slot pattern 2: false while the QR image is being rendered, true
     * again once showQrCode has saved the file.
     */
    private boolean canShare=true;
    /**
     * Position in AppConfig.slotPattern, loaded from the stored "shareType" and advanced by
     * advanceShareType.
     */
    private int shareTypeIndex=0;
    /**
     * Position in AppConfig.levelCodes, loaded from "shareType2" only in extended mode.
     */
    private int shareType2Index=0;
    /**
     * Time the explicit image intent was started; nonzero marks a pending share whose outcome
     * onResume must infer, since that path never reaches shareListener.
     */
    private  long shareStartTime=0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.arg1){

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip2);

        pointsText= findViewById(R.id.tv_point);
        lingImage= findViewById(R.id.img_ling);
        lingImage.setOnClickListener(this);

        Intent intent=getIntent();
        // The id defaults to -1 and the amount to 0 when the extras are missing.
        redPacketId=intent.getIntExtra("id",-1);
        redPacketAmount=intent.getIntExtra("hbnum",0);

        // An amount of 0 closes the page. finish() does not return from onCreate, so the rest of
        // the setup below still runs before the activity goes away.
        if (redPacketAmount==0){
            finish();
        }else{
            pointsText.setText(MoneyFormatUtils.formatCents(redPacketAmount));
        }

        // Default content for both modes; the title shows the packet amount converted from cents
        // to yuan.
        shareTitle="我刚刚偷了好友"+MoneyFormatUtils.formatCentsToYuan(redPacketAmount)+"现金！";
        shareText="快来和我一起像偷菜一样偷现金";
        shareIconUrl="http://pp.myapp.com/ma_icon/0/icon_52427975_1501131764/128";
        shareWebUrl="http://a.app.qq.com/o/simple.jsp?pkgname="+getPackageName();
        shareTargetUrl="http://a.app.qq.com/o/simple.jsp?pkgname="+getPackageName();
        defaultTitle="招财红包了";
       // Read in both modes, because the non-extended branch and advanceShareType both depend on
       // it.
       shareTypeIndex= ShowApplication.loadInt("shareType");
        //用户积分大于52000时，改用第二套分享类型
        if (ShowApplication.getUserPoint()>52000){
            // Extended mode: the stored index picks a code from AppConfig.levelCodes. Codes 5, 6
            // and 7 swap in their own title, text, icon and link; any other code keeps the
            // defaults set above.
            shareType2Index=ShowApplication.loadInt("shareType2");
            // Must be set here, because onClick and advanceShareType later branch on it to pick
            // the table.
            extendedMode=true;
            if(AppConfig.levelCodes[shareType2Index]==BXM_SHARE){
                shareTitle ="你还要再错过几次";
                shareText="今日宜抢红包";
                shareIconUrl="http://pp.myapp.com/ma_icon/0/icon_208787_1504174399/128";
                shareWebUrl="http://m.bianxianmao.com?appKey=YOUR_APP_KEY&appType=app&appEntrance=1&business=money&i=__IMEI__&f=__IDFA__";
                shareTargetUrl="http://m.bianxianmao.com?appKey=YOUR_APP_KEY&appType=app&appEntrance=1&business=money&i=__IMEI__&f=__IDFA__";
            }
            if(AppConfig.levelCodes[shareType2Index]==DDB_SHARE){
                shareTitle ="红包豪礼送不停";
                shareText="你还要再错过几次";
                shareIconUrl="http://pp.myapp.com/ma_icon/0/icon_10914638_1506396487/128";
                // The DDB and JZ links come from FriendManager.getLinkUrls entries 1 and 2, so
                // that list needs at least three entries or get throws IndexOutOfBoundsException.
                shareWebUrl= FriendManager.getInstance(Tip2Activity.this).getLinkUrls().get(1);
                shareTargetUrl=FriendManager.getInstance(Tip2Activity.this).getLinkUrls().get(1);
            }
            if(AppConfig.levelCodes[shareType2Index]==JZ_SHARE){
                shareTitle ="下红包雨了，起来嗨";
                shareText="错过的你不会再有";
                shareIconUrl="http://pp.myapp.com/ma_icon/0/icon_5294_1505820538/128";
                shareWebUrl=FriendManager.getInstance(Tip2Activity.this).getLinkUrls().get(2);
                shareTargetUrl=FriendManager.getInstance(Tip2Activity.this).getLinkUrls().get(2);
            }
        }else {
            // Slot pattern 2 shares a pre-rendered image, so the QR image is built now and taps
            // are blocked until it is saved.
            if (AppConfig.slotPattern[shareTypeIndex]==2){

                canShare=false;
                // Passes the icon URL as the avatar and the target link as the QR content, with
                // the default title as the name.
                showQrCode(shareIconUrl, shareTargetUrl, redPacketAmount, defaultTitle);
            }
        }
        Log.i("shareType", shareTypeIndex + "");



    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_ling:
                // extendedMode was fixed in onCreate, so a tap uses the same table the share
                // content was chosen from.
                if (extendedMode){
                    // Each tap toggles the stored "bxmshare" flag between 0 and 1 before sharing.
                    if(AppConfig.levelCodes[shareType2Index]==BXM_SHARE){
                        SHARE_MEDIA share=SHARE_MEDIA.WEIXIN_CIRCLE;
                        if(ShowApplication.loadInt("bxmshare")==0){
                            ShowApplication.storeInt("bxmshare",1);
                            share=SHARE_MEDIA.QZONE;
                        }else{
                            ShowApplication.storeInt("bxmshare",0);
                            share=SHARE_MEDIA.QZONE;
                        }
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(share)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                    // Alternates platforms across taps through the stored "ddbshare" flag: 0
                    // shares to WEIXIN_CIRCLE and stores 1, while 1 shares to QZONE and stores 0.
                    // Successive taps therefore go circle, QZONE, circle.
                    if(AppConfig.levelCodes[shareType2Index]==DDB_SHARE){
                        SHARE_MEDIA share=SHARE_MEDIA.WEIXIN_CIRCLE;
                        if(ShowApplication.loadInt("ddbshare")==0){
                            ShowApplication.storeInt("ddbshare",1);
                        }else{
                            ShowApplication.storeInt("ddbshare",0);
                            share=SHARE_MEDIA.QZONE;
                        }
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(share)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                    // Same alternation as the DDB block, kept in its own "jzshare" flag so each
                    // code alternates independently of the others.
                    if(AppConfig.levelCodes[shareType2Index]==JZ_SHARE){
                        SHARE_MEDIA share=SHARE_MEDIA.WEIXIN_CIRCLE;
                        if(ShowApplication.loadInt("jzshare")==0){
                            ShowApplication.storeInt("jzshare",1);
                        }else{
                            ShowApplication.storeInt("jzshare",0);
                            share=SHARE_MEDIA.QZONE;
                        }
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(share)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                }else{
                    // Non-extended mode maps slot values to actions: 0 WEIXIN_CIRCLE, 1 QZONE, 2
                    // the saved image, 3 WEIXIN, 4 QQ, and 5 to 7 the alternating blocks; any
                    // other value makes a tap do nothing.
                    if (AppConfig.slotPattern[shareTypeIndex]==0){
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                    else if (AppConfig.slotPattern[shareTypeIndex]==1){
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        // Pattern 1 alone links to shareWebUrl, which equals shareTargetUrl
                        // whenever extended mode is off.
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .withTargetUrl(shareWebUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                else if (AppConfig.slotPattern[shareTypeIndex]==2){
                        // A tap before the QR image is saved, or after rendering failed, is
                        // silently ignored.
                        if (canShare){
                            shareImage();
                        }


                    }               else if (AppConfig.slotPattern[shareTypeIndex]==3){
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }

                else if (AppConfig.slotPattern[shareTypeIndex]==4){
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }else if (AppConfig.slotPattern[shareTypeIndex]==BXM_SHARE){
                        // These three branches repeat the extended-mode flag logic but keep the
                        // default content, since the content swap in onCreate runs only in
                        // extended mode.
                        SHARE_MEDIA share=SHARE_MEDIA.WEIXIN_CIRCLE;
                        if(ShowApplication.loadInt("bxmshare")==0){
                            ShowApplication.storeInt("bxmshare",1);
                            share=SHARE_MEDIA.QZONE;
                        }else{
                            ShowApplication.storeInt("bxmshare",0);
                            share=SHARE_MEDIA.QZONE;
                        }
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(share)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                    else if (AppConfig.slotPattern[shareTypeIndex]==DDB_SHARE){
                        SHARE_MEDIA share=SHARE_MEDIA.WEIXIN_CIRCLE;
                        if(ShowApplication.loadInt("ddbshare")==0){
                            ShowApplication.storeInt("ddbshare",1);
                        }else{
                            ShowApplication.storeInt("ddbshare",0);
                            share=SHARE_MEDIA.QZONE;
                        }
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(share)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                    else if (AppConfig.slotPattern[shareTypeIndex]==JZ_SHARE){
                        SHARE_MEDIA share=SHARE_MEDIA.WEIXIN_CIRCLE;
                        if(ShowApplication.loadInt("jzshare")==0){
                            ShowApplication.storeInt("jzshare",1);
                        }else{
                            ShowApplication.storeInt("jzshare",0);
                            share=SHARE_MEDIA.QZONE;
                        }
                        UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                        new ShareAction(Tip2Activity.this)
                                .withText(shareText)
                                .setPlatform(share)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                }
                break;
        }
    }

    /**
     * Shares the image saved by showQrCode through an explicit ACTION_SEND intent to the component
     * named below. A missing path, a missing file or a failure to start the intent each fall back
     * to an SDK link share to WEIXIN_CIRCLE.
     */
    private  void shareImage() {

        // picPath is persisted, so an image saved on an earlier visit can be found here as well.
        String filePath = ShowApplication.loadString("picPath");
        if (!TextUtils.isEmpty(filePath)) {

            File file = new File(filePath);
            if (!file.exists()) {
                UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                new ShareAction(Tip2Activity.this)
                        .withText(shareText)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTargetUrl(shareTargetUrl)
                        .withTitle(shareTitle)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                return;
            }
            try {
                // Set before startActivity; from here on, onResume rather than shareListener
                // decides the outcome.
                shareStartTime=System.currentTimeMillis();
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                // Kdescription carries the title as a caption for the receiving component.
                intent.putExtra("Kdescription", shareTitle);
                startActivity(intent);
            }catch (Exception ex){
                // Reached when startActivity throws, for example with ActivityNotFoundException if
                // that component is not installed.
                UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
                new ShareAction(Tip2Activity.this)
                        .withText(shareText)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTargetUrl(shareTargetUrl)
                        .withTitle(shareTitle)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
            }
        }
        else{
            UMImage image=new UMImage(Tip2Activity.this, shareIconUrl);
            new ShareAction(Tip2Activity.this)
                    .withText(shareText)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withTargetUrl(shareTargetUrl)
                    .withTitle(shareTitle)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();

        }



    }

    //分享监听
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Advances the channel first so the next packet uses the next slot, then credits
            // redPacketAmount, then records the success.
            advanceShareType();
            ShowApplication.addUserPoint(redPacketAmount);

            onShareSuccess();



        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(Tip2Activity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            // An error advances the channel too and relaunches this activity with the same extras,
            // so the retry reloads the index and tries the next channel.
            advanceShareType();
            Intent intent = new Intent(Tip2Activity.this,Tip2Activity.class);
            intent.putExtra("id", redPacketId);
            intent.putExtra("hbnum", redPacketAmount);
            startActivity(intent);
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i("platform", " 分享取消了");

            // Cancel leaves the index unchanged and hands the same id and amount to Tip4Activity.
            Intent intent = new Intent(Tip2Activity.this,Tip4Activity.class);
            intent.putExtra("id", redPacketId);
            intent.putExtra("hbnum", redPacketAmount);
            startActivity(intent);
            finish();

        }
    };
    /**
     * Shared by the SDK success callback and the timed check in onResume. Bumps "sharecount" and
     * zeroes the stored amount under "<id>_hbnum", so id 7 gives "7_hbnum". It then broadcasts
     * com.share.succ with the id and opens Tip3Activity with the amount; starting it after finish
     * still works because finish only schedules the close.
     */
    private void onShareSuccess(){


        ShowApplication.storeInt("sharecount", ShowApplication.loadInt("sharecount") + 1);
        ShowApplication.storeInt(redPacketId + "_hbnum", 0);
        Intent intent = new Intent();
        intent.setAction("com.share.succ");
        intent.putExtra("id", redPacketId);
        sendBroadcast(intent);
        finish();

        Intent intent2 = new Intent(Tip2Activity.this,Tip3Activity.class);
        intent2.putExtra("hbnum", redPacketAmount);
        startActivity(intent2);
    }
    //第一次onResume时不检查分享结果
    boolean firstResume=true;
    @Override
    protected void onResume() {
        super.onResume();

        // The first onResume comes straight after onCreate, when no share can be pending, so it
        // only clears the flag.
        if (!firstResume){

            // Returning more than 3200 ms after the image intent counts as success, and a quicker
            // return as no share. Started at t and back at t+5000 credits the amount; back at
            // t+2000 opens Tip4Activity. SDK shares never set shareStartTime, so their returns
            // skip both branches.
            if (shareStartTime!=0&&System.currentTimeMillis()-shareStartTime>3200){
                advanceShareType();
                ShowApplication.addUserPoint(redPacketAmount);
                onShareSuccess();
                // Cleared so the same share is not judged again on a later resume.
                shareStartTime=0;
            }else{
                if (shareStartTime!=0){
                    shareStartTime=0;
                    Intent intent = new Intent(Tip2Activity.this,Tip4Activity.class);
                    intent.putExtra("id", redPacketId);
                    intent.putExtra("hbnum", redPacketAmount);
                    startActivity(intent);
                    finish();
                }
            }
        }else{
            firstResume=false;
        }





    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK complete flows that return through an activity result, which in turn
        // drive shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Moves the active index one step and persists it, wrapping to 0 after the last entry. For a
     * table of length 4, index 3 passes 3 > 2 and stores 0, while index 1 stores 2. Only the
     * stored value is reset on wrap; the next page reloads it in onCreate.
     */
    private void advanceShareType(){

        if (extendedMode){
            if (shareType2Index>AppConfig.levelCodes.length-2){
                ShowApplication.storeInt("shareType2", 0);
            }else {

                shareType2Index++;
                ShowApplication.storeInt("shareType2", shareType2Index);
            }
        }else{
            if (shareTypeIndex>AppConfig.slotPattern.length-2){
                ShowApplication.storeInt("shareType", 0);
            }else {

                shareTypeIndex++;
                ShowApplication.storeInt("shareType", shareTypeIndex);
            }
        }

    }
    private boolean extendedMode=false;
    /**
     * Renders the share image off screen. ewm_layout is inflated without a parent and filled with
     * the name, the amount and a 1000 by 1000 QR bitmap of qrCodeUrl. It is captured only after
     * Glide delivers the avatar, so if encoding fails or the avatar never loads, canShare stays
     * false.
     */
    private void showQrCode(String avatarUrl,String qrCodeUrl,int points,String showName){

        Bitmap bitmap=null;
        //生成带二维码的分享图片
        final View qrLayout = LayoutInflater.from(this).inflate(R.layout.ewm_layout, null);
        TextView nameTextView=qrLayout.findViewById(R.id.tv_name);


        nameTextView.setText(showName);
        final TextView pointTextView=qrLayout.findViewById(R.id.tv_point);
        pointTextView.setText(MoneyFormatUtils.formatCents(points)+"元");
        ImageView qrImageView=qrLayout.findViewById(R.id.img_ew);
        final ImageView avatarImageView=qrLayout.findViewById(R.id.img_tou);
        try {
            // Exceptions are only logged, leaving bitmap null so the avatar load and capture are
            // skipped.
            bitmap = QrCodeUtils.encodeQrCode(qrCodeUrl, 1000, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (bitmap!=null){
            qrImageView.setImageBitmap(bitmap);
            Glide.with(Tip2Activity.this)
                    .load(avatarUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception ex, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Log.i("Glide","onResourceReady");
                            Log.i("Glide","onResourceReady"+(resource==null));
                            // Set by hand before the capture so the snapshot already contains the
                            // avatar.
                            avatarImageView.setImageDrawable(resource);
                            // Captures the detached layout at 720 by 1211 pixels through
                            // ScreenshotUtils.
                            Bitmap bitmap = ScreenshotUtils.captureView(qrLayout, 720, 1211);
                            if (bitmap!=null){
                                // The saved file's path becomes picPath for shareImage, and
                                // canShare is re-enabled only once a file exists.
                                File file = CommonUtils.saveBitmapPng("myQRCode3.jpg", "fire_pic", bitmap, 100, true);
                                if (file!=null){
                                    canShare=true;
                                    ShowApplication.storeString("picPath",file.getAbsolutePath());

                                }
                            }

                            return false;
                        }
                    })
                    .placeholder(R.mipmap.ic_launcher)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(Tip2Activity.this)})
                    .into(avatarImageView);
        }

    }

    /**
     * Codes compared against entries of AppConfig.levelCodes and AppConfig.slotPattern; slot
     * values 0 to 4 are tested as literals in onClick.
     */
    private static final int BXM_SHARE=5;
    private static final int DDB_SHARE=6;
    private static final int JZ_SHARE=7;

    private static SHARE_MEDIA[] sharePlatforms={SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ};
}
