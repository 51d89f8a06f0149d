package com.belnonex.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnonex.app.R;

/**
 * Shows a web page ("link") inside the app; a PDF ("pdf", its URL) goes to the device's PDF viewer.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras.getString("pdf") != null) {
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(extras.getString("pdf")), "application/pdf"));
            finish();
            return;
        }
        setContentView(R.layout.activity_webview);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in the browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("link"));
    }
}
