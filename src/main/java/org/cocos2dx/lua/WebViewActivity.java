package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almevia.p16gcn.aligames.R;

/**
 * Shows the page of the "url" extra inside the app (AppUtils.openUrlInApp).
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the WebView lookup finds nothing.
        setContentView(R.layout.webview_activity);
        WebView webView = findViewById(R.id.my_webview);
        // Links the page follows open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
