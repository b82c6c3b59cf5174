/*
 * Asks the user to share a message about a received amount and adds that amount to the user's
 * points once the share counts as done. onCreate picks the share text, image and links, and
 * chooses one of two rotations. Above 55000 points a special mode indexes AppConfig.levelCodes
 * with the stored "shareType2"; otherwise a normal mode indexes AppConfig.slotPattern with the
 * stored "shareType". Tapping img_ling shares either through the Umeng ShareAction, whose
 * shareListener reports the result, or through a direct image intent, whose success onResume
 * judges by elapsed time. Both success paths advance the rotation, add points and run finishShare,
 * which opens Tip3Activity.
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
import android.view.KeyEvent;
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
import com.db.ta.sdk.TMItTm;
import com.db.ta.sdk.TmListener;
import com.ralladex.zhaocaihongbao.AppConfig;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.util.CircleCropTransformation;
import com.ralladex.zhaocaihongbao.util.CommonUtils;
import com.ralladex.zhaocaihongbao.util.FriendManager;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;
import com.ralladex.zhaocaihongbao.util.QrCodeUtils;
import com.ralladex.zhaocaihongbao.util.RandomUtils;
import com.ralladex.zhaocaihongbao.util.ScreenshotUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class Tip4Activity extends Activity implements View.OnClickListener {
    TextView pointView;
    ImageView lingView;
    /**
     * Id from the "id" extra, -1 when absent. finishShare uses it for a preference key and for the
     * success broadcast.
     */
    int redPacketId;
    String shareTitle;
    String shareContent;
    String shareImageUrl;
    String shareTargetUrl;
    /**
     * Used only by the normal-mode QZONE branch; every other branch shares shareTargetUrl.
     */
    String qzoneTargetUrl;
    String shareName;
    private int hbNum;

    private static SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};
    /**
     * Gates the direct image share in onClick. showQrCode sets it to true after it saves a
     * picture.
     */
    private boolean canShare = true;
    /**
     * Stored index into AppConfig.slotPattern. It is loaded in onCreate and moved on by
     * advanceShareType.
     */
    private int shareType = 0;
    /**
     * Stored index into AppConfig.levelCodes, used instead of shareType when isSpecialMode is set.
     */
    private int shareType2 = 0;
    /**
     * Nonzero only between starting the direct image share and the next onResume, which measures
     * the time spent away against it.
     */
    private long shareStartTime = 0;
    private TMItTm adView;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };
    /**
     * Set in onCreate when the user has more than 55000 points. It decides which rotation onClick
     * and advanceShareType use.
     */
    private boolean isSpecialMode = false;
    /**
     * Lets onResume skip the resume that follows onCreate, so only a return from a share is
     * judged.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip4);
        pointView = findViewById(R.id.tv_point);
        lingView = findViewById(R.id.img_ling);
        lingView.setOnClickListener(this);
        Intent intent = getIntent();
        redPacketId = intent.getIntExtra("id",-1);
        hbNum = intent.getIntExtra("hbnum",0);
        // A missing or zero amount finishes the screen without showing an ad.
        if (hbNum == 0) {
            finish();
            return;
        }

        // The title embeds the amount formatted by MoneyFormatUtils.formatCentsToYuan. These
        // defaults stay unless a special-mode code below replaces them.
        shareTitle = "我刚刚偷了好友"+MoneyFormatUtils.formatCentsToYuan(hbNum)+"现金！";
        shareContent = "快来和我一起像偷菜一样偷现金";
        shareImageUrl = "http://pp.myapp.com/ma_icon/0/icon_52427975_1501131764/128";
        qzoneTargetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname="+getPackageName();
        shareTargetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname="+getPackageName();
        shareName = "招财红包了";

        shareType = ShowApplication.loadInt("shareType");
        // In special mode, codes 5, 6 and 7 each replace all five share strings; any other code
        // keeps the defaults. Code 6 takes the second FriendManager link and code 7 the first, so
        // the list must hold at least two links whenever those codes come up.
        if (ShowApplication.getUserPoint() > 55000) {
            shareType2 = ShowApplication.loadInt("shareType2");
            isSpecialMode = true;
            if (AppConfig.levelCodes[shareType2] == 5) {
                shareTitle =  "你还要再错过几次";
                shareContent = "今日宜抢红包";
                shareImageUrl = "http://pp.myapp.com/ma_icon/0/icon_208787_1504174399/128";
                qzoneTargetUrl = "http://m.bianxianmao.com?appKey=YOUR_BXM_APP_KEY&appType=app&appEntrance=1&business=money&i=__IMEI__&f=__IDFA__";
                shareTargetUrl = "http://m.bianxianmao.com?appKey=YOUR_BXM_APP_KEY&appType=app&appEntrance=1&business=money&i=__IMEI__&f=__IDFA__";
            }

            if (AppConfig.levelCodes[shareType2] == 6) {
                shareTitle =  "红包豪礼送不停";
                shareContent = "你还要再错过几次";
                shareImageUrl = "http://pp.myapp.com/ma_icon/0/icon_10914638_1506396487/128";
                qzoneTargetUrl = FriendManager.getInstance(this).getLinkUrls().get(1);
                shareTargetUrl = FriendManager.getInstance(this).getLinkUrls().get(1);
            }

            if (AppConfig.levelCodes[shareType2] == 7) {
                shareTitle =  "下红包雨了，起来嗨";
                shareContent = "错过的你不会再有";
                shareImageUrl = "http://pp.myapp.com/ma_icon/0/icon_5294_1505820538/128";
                qzoneTargetUrl = FriendManager.getInstance(this).getLinkUrls().get(0);
                shareTargetUrl = FriendManager.getInstance(this).getLinkUrls().get(0);
            }
        }

        // The ad is only considered above 8000 points.
        if (ShowApplication.getUserPoint() > 8000) {
            showAd();
        }
    }

    /**
     * Same choice as in Tip3Activity. A 0 from RandomUtils.randomBinary() loads an ad in this
     * screen; any other result opens Tip5Activity over it.
     */
    private void showAd() {
        if (RandomUtils.randomBinary() == 0) {
            adView = new TMItTm(this);
            adView.setAdListener(new TmListener() {
                @Override
                public void onReceiveAd() {
                    Log.i("========","onReceiveAd");


                }

                @Override
                public void onFailedToReceiveAd() {
                    Log.i("========","onFailedToReceiveAd");
                }
                @Override
                public void onLoadFailed() {
                    Log.i("========","onLoadFailed");
                    // Clearing the field after destroy stops onDestroy and the Back handler from
                    // destroying the ad again.
                    adView.destroy();
                    adView = null;
                }

                @Override
                public void onCloseClick() {
                    Log.i("========","onCloseClick");
                    adView.destroy();
                    adView = null;

                }

                @Override
                public void onAdClick() {
                    Log.i("========","onAdClick");
                }

                @Override
                public void onAdExposure() {
                    Log.i("========","onAdExposure");
                }
            });
            adView.loadAd(3798);
        } else {
            startActivity(new Intent(Tip4Activity.this, Tip5Activity.class));
        }
    }

    /**
     * Shares the picture whose path is stored under "picPath", which showQrCode writes. If no path
     * is stored, or the file no longer exists, it falls back to the Umeng share of the fixed image
     * and link to WEIXIN_CIRCLE, which reports through shareListener. Otherwise it sends the file
     * with ACTION_SEND to a fixed external share screen. That path has no callback, so
     * shareStartTime is recorded for onResume to judge.
     */
    private void shareImage() {
        String picPath = ShowApplication.loadString("picPath");
        if (!TextUtils.isEmpty(picPath)) {
            File file = new File(picPath);

            if (!file.exists()) {
                UMImage image = new UMImage(this, shareImageUrl);
                new ShareAction(this)
                        .withText(shareContent)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTargetUrl(shareTargetUrl)
                        .withTitle(shareTitle)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
            } else {
                try {
                    // Set before startActivity so the time spent in the share screen is measured
                    // from this point.
                    shareStartTime = System.currentTimeMillis();
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(comp);

                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.putExtra("Kdescription", shareTitle + "\n");
                    startActivity(intent);
                } catch (Exception e) {
                    // The direct share did not start, so only shareListener reports this one.
                    shareStartTime = 0;
                    UMImage image = new UMImage(this, shareImageUrl);
                    new ShareAction(this)
                            .withText(shareContent)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withTargetUrl(shareTargetUrl)
                            .withTitle(shareTitle)
                            .withMedia(image)
                            .setCallback(shareListener)
                            .share();
                }
            }
        } else {
            UMImage image = new UMImage(this, shareImageUrl);
            new ShareAction(this)
                    .withText(shareContent)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withTargetUrl(shareTargetUrl)
                    .withTitle(shareTitle)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }

    }

    /**
     * After the first resume, a nonzero shareStartTime means the direct image share has just
     * returned. More than 3200 ms away counts as success: a start at 10000 and a resume at 14000
     * gives 4000, so the rotation advances, points are added and finishShare runs. A shorter stay
     * finishes the screen with no reward and no change to the rotation. With shareStartTime at 0,
     * nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            if (shareStartTime != 0 && System.currentTimeMillis() - shareStartTime > 3200) {
                //分享成功
                advanceShareType();
                ShowApplication.addUserPoint(hbNum);
                finishShare();
                shareStartTime = 0;
            } else if (shareStartTime != 0) {
                shareStartTime = 0;
                finish();
            }
        } else {
            firstResume = false;
        }
    }

    /**
     * Runs after a counted share. It increments the "sharecount" preference and zeroes this
     * packet's "<id>_hbnum" preference (id 12 gives "12_hbnum"). It then broadcasts action
     * "com.share.succ" with the packet id, finishes, and opens Tip3Activity with the same amount.
     * That amount is nonzero here because onCreate finishes on zero, so Tip3Activity does not
     * close straight away.
     */
    private void finishShare() {
        ShowApplication.storeInt("sharecount",ShowApplication.loadInt("sharecount")+1);
        ShowApplication.storeInt(redPacketId + "_hbnum",0);
        Intent intent = new Intent();
        intent.setAction("com.share.succ");
        intent.putExtra("id", redPacketId);
        sendBroadcast(intent);
        finish();
        Intent intent2 = new Intent(Tip4Activity.this, Tip3Activity.class);
        intent2.putExtra("hbnum", hbNum);
        startActivity(intent2);
    }

    /**
     * Receives the Umeng share outcomes. Success advances the rotation, adds hbNum to the user's
     * points and runs finishShare. An error shows a toast, advances the rotation without a reward
     * and closes the screen. A cancel only closes it, so the same platform comes up again next
     * time.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i("umShareListener", shareType+"分享成功啦");
            advanceShareType();
            ShowApplication.addUserPoint(hbNum);
            finishShare();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(Tip4Activity.this, " 分享失败啦",Toast.LENGTH_SHORT).show();
            advanceShareType();
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            finish();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which the share SDK needs in order to finish a
        // share and call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a share picture from the ewm_layout view. It holds the name, the points formatted by
     * MoneyFormatUtils.formatCents, a 1000 by 1000 QR code of qrCodeUrl and a circle-cropped
     * avatar loaded by Glide. If encoding the QR code fails, the bitmap stays null and nothing is
     * loaded or saved.
     */
    private void showQrCode(String avatarUrl, String qrCodeUrl, int points, String name) {

        Bitmap qrBitmap = null;
        final View qrLayout = LayoutInflater.from(this).inflate(R.layout.ewm_layout, null);

        TextView nameTextView = qrLayout.findViewById(R.id.tv_name);
        nameTextView.setText(name);
        TextView pointTextView = qrLayout.findViewById(R.id.tv_point);
        pointTextView.setText(MoneyFormatUtils.formatCents(points));
        ImageView qrImageView = qrLayout.findViewById(R.id.img_ew);
        final ImageView avatarImageView = qrLayout.findViewById(R.id.img_tou);

        try {
            qrBitmap = QrCodeUtils.encodeQrCode(qrCodeUrl, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);

            Glide.with(this).load(avatarUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    Log.i("Glide", "onResourceReady");
                    Log.i("Glide","onResourceReady"+ (resource == null));
                    avatarImageView.setImageDrawable(resource);
                    Bitmap picture = ScreenshotUtils.captureView(qrLayout, 720, 1211);
                    if (picture != null) {
                        File saveFile = CommonUtils.saveBitmapPng("myQRCode3.jpg", "fire_pic", picture, 100, true);
                        if (saveFile != null) {
                            canShare = true;
                            ShowApplication.storeString("picPath",saveFile.getAbsolutePath());
                        }
                    }
                    return false;
                }
            })
                    .placeholder(R.mipmap.ic_launcher)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(this)})
                    .into(avatarImageView);

        }
    }


    /**
     * The only click target is img_ling. In special mode AppConfig.levelCodes[shareType2] picks
     * the branch; in normal mode AppConfig.slotPattern[shareType] does. The normal-mode codes are:
     * 0 WEIXIN_CIRCLE, 1 QZONE with qzoneTargetUrl, 2 the image share, 3 WEIXIN, 4 QQ, and 5 to 7
     * the same flag-driven shares as special mode. A code outside these cases starts no share and
     * leaves the screen open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ling:
                if (isSpecialMode) {
                    if (AppConfig.levelCodes[shareType2] == 5) {
                        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        // The "bxmshare" preference flips between 0 and 1 on each click, and the
                        // share goes to QZONE in both cases.
                        if (ShowApplication.loadInt("bxmshare") == 0) {
                            ShowApplication.storeInt("bxmshare",1);
                            media = SHARE_MEDIA.QZONE;
                        } else {
                            ShowApplication.storeInt("bxmshare",0);
                            media = SHARE_MEDIA.QZONE;
                        }

                        UMImage image = new UMImage(this, shareImageUrl);
                        new ShareAction(this)
                                .withText(shareContent)
                                .setPlatform(media)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    } else if (AppConfig.levelCodes[shareType2] == 6) {
                        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        // Alternates on the stored "ddbshare" flag. With flag 0 it stores 1 and
                        // keeps WEIXIN_CIRCLE; with flag 1 it stores 0 and uses QZONE. Successive
                        // clicks therefore take turns between the two platforms.
                        if (ShowApplication.loadInt("ddbshare") == 0) {
                            ShowApplication.storeInt("ddbshare",1);
                        } else {
                            ShowApplication.storeInt("ddbshare",0);
                            media = SHARE_MEDIA.QZONE;
                        }
						UMImage image = new UMImage(this, shareImageUrl);
						new ShareAction(this)
								.withText(shareContent)
								.setPlatform(media)
								.withTargetUrl(shareTargetUrl)
								.withTitle(shareTitle)
								.withMedia(image)
								.setCallback(shareListener)
								.share();

                    } else if (AppConfig.levelCodes[shareType2] == 7) {
                        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        // "jzshare" alternates the two platforms in the same way as "ddbshare".
                        if (ShowApplication.loadInt("jzshare") == 0) {
                            ShowApplication.storeInt("jzshare",1);
                        } else {
                            ShowApplication.storeInt("jzshare",0);
                            media = SHARE_MEDIA.QZONE;
                        }
						UMImage image = new UMImage(this, shareImageUrl);
						new ShareAction(this)
								.withText(shareContent)
								.setPlatform(media)
								.withTargetUrl(shareTargetUrl)
								.withTitle(shareTitle)
								.withMedia(image)
								.setCallback(shareListener)
								.share();

                    }
                    break;
                } else {

                    if (AppConfig.slotPattern[shareType] == 0) {
                        UMImage image = new UMImage(this, shareImageUrl);
                        new ShareAction(this)
                                .withText(shareContent)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    } else if (AppConfig.slotPattern[shareType] == 1) {
                        UMImage image = new UMImage(this, shareImageUrl);
                        new ShareAction(this)
                                .withText(shareContent)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .withTargetUrl(qzoneTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    } else if (AppConfig.slotPattern[shareType] == 2) {
                        // The image share runs only while canShare is true.
                        if (canShare) {
                            shareImage();
                        }
                    } else if (AppConfig.slotPattern[shareType] == 3) {
                        UMImage image = new UMImage(this, shareImageUrl);
                        new ShareAction(this)
                                .withText(shareContent)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    } else if (AppConfig.slotPattern[shareType] == 4) {
                        UMImage image = new UMImage(this, shareImageUrl);
                        new ShareAction(this)
                                .withText(shareContent)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withTargetUrl(shareTargetUrl)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }else if (AppConfig.slotPattern[shareType] == 5) {
                        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        if (ShowApplication.loadInt("bxmshare") == 0) {
                            ShowApplication.storeInt("bxmshare",1);
                            media = SHARE_MEDIA.QZONE;
                        } else {
                            ShowApplication.storeInt("bxmshare",0);
                            media = SHARE_MEDIA.QZONE;
                        }

						UMImage image = new UMImage(this, shareImageUrl);
						new ShareAction(this)
								.withText(shareContent)
								.setPlatform(media)
								.withTargetUrl(shareTargetUrl)
								.withTitle(shareTitle)
								.withMedia(image)
								.setCallback(shareListener)
								.share();

                    } else if (AppConfig.slotPattern[shareType] == 6) {
                        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        // Uses the same "ddbshare" flag as the special-mode code 6 branch, so the
                        // turn-taking carries on across both modes.
                        if (ShowApplication.loadInt("ddbshare") == 0) {
                            ShowApplication.storeInt("ddbshare",1);
                        } else {
                            ShowApplication.storeInt("ddbshare",0);
                            media = SHARE_MEDIA.QZONE;
                        }
						UMImage image = new UMImage(this, shareImageUrl);
						new ShareAction(this)
								.withText(shareContent)
								.setPlatform(media)
								.withTargetUrl(shareTargetUrl)
								.withTitle(shareTitle)
								.withMedia(image)
								.setCallback(shareListener)
								.share();

                    } else if (AppConfig.slotPattern[shareType] == 7) {
                        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        if (ShowApplication.loadInt("jzshare") == 0) {
                            ShowApplication.storeInt("jzshare",1);
                        } else {
                            ShowApplication.storeInt("jzshare",0);
                            media = SHARE_MEDIA.QZONE;
                        }
						UMImage image = new UMImage(this, shareImageUrl);
						new ShareAction(this)
								.withText(shareContent)
								.setPlatform(media)
								.withTargetUrl(shareTargetUrl)
								.withTitle(shareTitle)
								.withMedia(image)
								.setCallback(shareListener)
								.share();

                    }
                    break;

                }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases an ad that was never closed, never failed and never dismissed by Back.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // While an ad view exists, Back only destroys the ad and is consumed; the next Back
        // finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            Log.i("KeyEvent","KeyEvent");
            if (adView != null) {
                adView.destroy();
                adView = null;
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Moves the current mode's rotation to the next index and stores it, wrapping after the last
     * index. With an array of length 8, index 6 becomes 7, and index 7, which is greater than 8 -
     * 2, stores 0. In the wrap case only the stored value is reset; the field keeps its old value
     * until onCreate loads it again.
     */
    private void advanceShareType() {
        if (isSpecialMode) {
            if (shareType2 > AppConfig.levelCodes.length - 2) {
                ShowApplication.storeInt("shareType2", 0);
            } else {
                shareType2++;
                ShowApplication.storeInt("shareType2", shareType2);
            }
        } else {
            if (shareType > AppConfig.slotPattern.length - 2) {
                ShowApplication.storeInt("shareType", 0);
            } else {
                shareType++;
                ShowApplication.storeInt("shareType", shareType);
            }
        }
    }
}
