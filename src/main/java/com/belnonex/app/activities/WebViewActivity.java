package com.belnonex.app.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnonex.app.R;

/**
 * Shows a web page ("link") or a PDF ("pdf", through an online PDF viewer) inside the app.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String PDF_VIEWER = "https://docs.google.com/viewer?embedded=true&url=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in the browser
        webView.setWebViewClient(new WebViewClient());
        Bundle extras = getIntent().getExtras();
        if (extras.getString("pdf") != null) {
            webView.loadUrl(PDF_VIEWER + Uri.encode(extras.getString("pdf")));
        } else {
            webView.loadUrl(extras.getString("link"));
        }
    }
}
