/*
 * Offers four share tiles that publish the same title, text, icon and link through the Umeng
 * ShareAction, one tile per platform: WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. The title embeds an
 * amount from RandomUtils, formatted from cents to yuan and fixed once in onCreate, so every tile
 * reuses it. The SDK reports back to shareListener: success counts the share in the stored
 * "sharecount" and closes the page, failure closes it, and cancel leaves it open for another try.
 * onActivityResult forwards results to UMShareAPI so those callbacks can arrive.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;
import com.ralladex.zhaocaihongbao.util.RandomUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享到微信、微信朋友圈、QQ、QQ空间的页面
 */

public class Tip1Activity extends Activity implements View.OnClickListener{

    /**
     * Tiles linear1 to linear4 from the layout, bound in onCreate; onClick tells them apart by
     * view id.
     */
    LinearLayout linearWeixin,linearWeixinCircle,linearQq,linearQzone;

    private int unusedCount;

    //分享监听
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(Tip1Activity.this, " 分享成功", Toast.LENGTH_SHORT).show();
            // Read-modify-write of the persisted counter: adds one to whatever loadInt returns, so
            // 2 becomes 3.
            ShowApplication.storeInt("sharecount", ShowApplication.loadInt("sharecount") + 1);
            finish();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(Tip1Activity.this, " 分享失败", Toast.LENGTH_SHORT).show();
            finish();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike the other outcomes, cancel does not call finish, so the user stays on the
            // tiles and can pick another platform.
            Toast.makeText(Tip1Activity.this, " 分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Filled once in onCreate and only read by onClick, which can fire only after onCreate has
     * returned.
     */
    String shareTitle;
    String shareText;
    String shareIconUrl;
    String shareTargetUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip1);

        linearWeixin= findViewById(R.id.linear1);
        linearWeixinCircle= findViewById(R.id.linear2);
        linearQq= findViewById(R.id.linear3);
        linearQzone= findViewById(R.id.linear4);

        linearWeixin.setOnClickListener(this);
        linearWeixinCircle.setOnClickListener(this);
        linearQq.setOnClickListener(this);
        linearQzone.setOnClickListener(this);

        // randomPointsReward is called once here, so the amount in the title stays the same for
        // the life of this page whichever tile is used.
        shareTitle="我刚刚偷了好友"+MoneyFormatUtils.formatCentsToYuan(RandomUtils.randomPointsReward(this))+"现金！";
        shareText="快来和我一起像偷菜一样偷现金";
        shareIconUrl="http://pp.myapp.com/ma_icon/0/icon_52427975_1501131764/128";
        // The target link is built from this app's package name, so it follows the package of the
        // running build.
        shareTargetUrl="http://a.app.qq.com/o/simple.jsp?pkgname="+getPackageName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear1:
                // Each case builds a fresh UMImage from the icon URL; the four cases differ only
                // in the SHARE_MEDIA platform.
                UMImage image=new UMImage(this, shareIconUrl);
                new ShareAction(this)
                        .withText(shareText)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTargetUrl(shareTargetUrl)
                        .withTitle(shareTitle)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.linear2:
                UMImage image2=new UMImage(this, shareIconUrl);
                new ShareAction(this)
                        .withText(shareText)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTargetUrl(shareTargetUrl)
                        .withTitle(shareTitle)
                        .withMedia(image2)
                        .setCallback(shareListener)
                        .share();

                break;
            case R.id.linear3:
                UMImage image3=new UMImage(this, shareIconUrl);
                new ShareAction(this)
                        .withText(shareText)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withTargetUrl(shareTargetUrl)
                        .withTitle(shareTitle)
                        .withMedia(image3)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.linear4:
                UMImage image4=new UMImage(this, shareIconUrl);
                new ShareAction(this)
                        .withText(shareText)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withTargetUrl(shareTargetUrl)
                        .withTitle(shareTitle)
                        .withMedia(image4)
                        .setCallback(shareListener)
                        .share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK relies on this forwarding to finish platform flows that return through an
        // activity result and then notify shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
