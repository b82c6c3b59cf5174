/*
 * Shows a received amount taken from the "hbnum" extra, formatted by MoneyFormatUtils.formatCents.
 * It then either loads an ad into this screen or opens Tip5Activity on top, as
 * RandomUtils.randomBinary() decides. Tip4Activity starts this screen after a counted share and
 * passes its own amount. The adView field is shared by the ad listener, onDestroy and onKeyDown:
 * whichever of them releases the ad first sets the field to null, so the others skip it. Tapping
 * img_ling closes the screen.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.ta.sdk.TMItTm;
import com.db.ta.sdk.TmListener;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;
import com.ralladex.zhaocaihongbao.util.RandomUtils;

/**
 * @Description 领取金币界面
 */
public class Tip3Activity extends Activity {
    String titleText;
    String subtitleText;
    String shareName;
    TextView pointView;
    ImageView lingView;
    /**
     * Holds the ad only while it is live. It is null before showAd, after a load failure, after
     * the ad's close button, or after Back has released it.
     */
    private TMItTm adView;
    private int hbNum;
    String shareUrl;
    String imageUrl;
    int spareNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip3);
        pointView = findViewById(R.id.tv_point);
        lingView = findViewById(R.id.img_ling);
        lingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hbNum = getIntent().getIntExtra("hbnum",0);
        // A missing or zero "hbnum" closes the screen without showing an ad.
        if (hbNum == 0) {
            finish();
            return;
        } else {
            pointView.setText(MoneyFormatUtils.formatCents(hbNum));
        }
        showAd();
    }

    /**
     * Called once from onCreate after the amount is shown. A 0 from randomBinary creates and loads
     * an ad in this screen. Any other result launches Tip5Activity and leaves this screen open
     * underneath it.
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
                    // Destroying the ad and clearing the field here keeps onDestroy and the Back
                    // handler from destroying the same ad a second time.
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
            startActivity(new Intent(Tip3Activity.this, Tip5Activity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Only an ad that was never released is destroyed here; the listener and the Back handler
        // null the field after their own destroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an ad view exists, Back only destroys the ad and is consumed, so the screen stays
        // open until the next Back. Without an ad view, Back finishes the screen.
        boolean handled = false;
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
}
