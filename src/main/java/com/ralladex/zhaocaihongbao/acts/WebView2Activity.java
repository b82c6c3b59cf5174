/*
 * Shows one web page under a title bar with a back button. The title comes from the starting
 * intent's "name" extra and the address from its "url" extra.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralladex.zhaocaihongbao.R;

/**
 * 网页页面，标题为"name"，地址为"url"
 */
public class WebView2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_center)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.tv_right).setVisibility(View.GONE);

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of going to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
