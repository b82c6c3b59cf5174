/*
 * Shows one tappable image that closes the screen and opens WebView2Activity titled "福利红包" with
 * one of the FriendManager link URLs. A stored "splashId" counter picks the link and moves on with
 * each tap, so repeated taps cycle through the links.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.util.FriendManager;

public class Tip5Activity extends Activity {
    ImageView innerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip5);
        innerImage = findViewById(R.id.img_inner);
        innerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is compared with the size of the link list. Above it, the counter
                // resets to 0 and this tap uses 0. Otherwise the stored value goes up by one, and
                // this tap uses the value read before the increment. With three links, a stored 3
                // gives index 2 and stores 4; the next tap reads 4, resets, and uses index 1.
                int splashid = ShowApplication.loadInt("splashId");
                if (splashid > FriendManager.getInstance(Tip5Activity.this).getLinkUrls().size()) {
                    splashid = 0;
                    ShowApplication.storeInt("splashId", 0);
                } else {
                    ShowApplication.storeInt("splashId", ShowApplication.loadInt("splashId") + 1);
                }

                finish();
                // Values 1, 2 and 3 open links 0, 1 and 2, and 0 opens link 1. Any other value
                // only closes the screen.
                if (splashid == 1) {
                    Intent intent = new Intent(Tip5Activity.this, WebView2Activity.class);
                    intent.putExtra("name", "福利红包");
                    intent.putExtra("url", FriendManager.getInstance(Tip5Activity.this).getLinkUrls().get(0));
                    startActivity(intent);
                } else if (splashid == 2) {
                    Intent intent = new Intent(Tip5Activity.this, WebView2Activity.class);
                    intent.putExtra("name", "福利红包");
                    intent.putExtra("url", FriendManager.getInstance(Tip5Activity.this).getLinkUrls().get(1));
                    startActivity(intent);
                } else if (splashid == 3) {
                    Intent intent = new Intent(Tip5Activity.this, WebView2Activity.class);
                    intent.putExtra("name", "福利红包");
                    intent.putExtra("url", FriendManager.getInstance(Tip5Activity.this).getLinkUrls().get(2));
                    startActivity(intent);
                } else if (splashid == 0) {
                    Intent intent = new Intent(Tip5Activity.this, WebView2Activity.class);
                    intent.putExtra("name", "福利红包");
                    intent.putExtra("url", FriendManager.getInstance(Tip5Activity.this).getLinkUrls().get(1));
                    startActivity(intent);
                }
            }
        });
    }

}
