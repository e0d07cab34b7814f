/*
 * Shows the franchisee's web page in a WebView, or an empty-state text when no network is
 * available. The page is loaded again on every resume.
 */
package com.belmetec.htkxxt;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UIThirdActivity extends UIHtkActivity {
    private WebView webView;
    private TextView emptyText;
    ProgressBar progressBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        
        this.webView = (WebView) findViewById(R.id.activity_third_webview);
        this.emptyText = (TextView) findViewById(R.id.activity_third_textview);
        this.progressBar = (ProgressBar) findViewById(R.id.activity_third_progress_bar);
        
        WebSettings settings = webView.getSettings();
        // JavaScript, zoom with built-in controls and a wide viewport are turned on; caching
        // follows the default WebView policy.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        
        // Page loading is handled by ThirdWebViewClient, which holds this activity and so can
        // reach the progress bar.
        webView.setWebViewClient(new ThirdWebViewClient( this ));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The progress bar is hidden at the start of each resume.
        this.progressBar.setVisibility(View.INVISIBLE);
        
        // Network availability is checked again on each resume, so returning after connecting
        // shows the page.
        if (NetworkUtil.isNetworkAvailable()) {
            this.webView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.INVISIBLE);
            
            String url = AppData.getFranchisee().getUrl();
            webView.loadUrl(url);
        }
        else {
            this.webView.setVisibility(View.INVISIBLE);
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
