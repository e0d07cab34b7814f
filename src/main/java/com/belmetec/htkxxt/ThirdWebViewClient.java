/*
 * Keeps links inside the third screen's WebView and shows the activity's progress bar from each
 * page start until that page finishes.
 */
package com.belmetec.htkxxt;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ThirdWebViewClient extends WebViewClient {
	
	final UIThirdActivity activity;
	
	ThirdWebViewClient(UIThirdActivity activity) {
		this.activity = activity;
	}
	
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	try {
    		// Loading the url in this same view and returning true stops the system from handing
    		// the link to another app.
    		view.loadUrl(url);
    	}
    	catch (Exception fex) {
    		// A failed load is only printed, and true is still returned.
    		System.out.println("WEB ERROR:");
    		fex.printStackTrace();
    	}
        return true; // 在webview加载
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The bar is hidden again only in onPageFinished.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
    
}
