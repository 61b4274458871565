package com.bralazo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albevo.xifan.R;
import com.bralazo.base.BaseActivity;
import com.bralazo.utils.TitleBarFactory;

/**
 * 网页页面，地址由"INTENT_URL"传入
 */
public class WebAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_webapp);
        new TitleBarFactory(this).getBackActionBar().setTitle("赚收益");
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("INTENT_URL"));
    }
}
