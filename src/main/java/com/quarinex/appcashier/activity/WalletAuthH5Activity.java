/*
 * Opens a web page full screen in a WebView: startActivity() puts the address in the "url" extra,
 * and onCreate() loads it.
 */
package com.quarinex.appcashier.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarinex.component.base.KidBaseActivity;

/**
 * Wallet open/activate page of the cashier, shown as H5.
 */
public class WalletAuthH5Activity extends KidBaseActivity {

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WalletAuthH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links the page opens load in this same WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Without an address the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
