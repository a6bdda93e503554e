/*
 * Activity showing one web page in a WebView placed in the base layout's container.
 */
package com.synevia.phnixhome.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synevia.baselib.base.BaseFragmentActivity;
import com.synevia.phnixhome.R;

/**
 * Shows the page of extra "url" in a plain WebView; links stay in it and Back goes back through
 * its history before closing.
 */
public class WebViewActivity extends BaseFragmentActivity {
    private WebView webView;

    @Override
    protected int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code on each onCreate, so the page loads again from the url after recreation.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this WebView rather than leaving for
        // another app.
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) findViewById(getContainerId())).addView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView; it must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
