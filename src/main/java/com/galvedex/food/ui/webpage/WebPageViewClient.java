/*
 * Logs WebView page starts, finishes and each resource load. It also intercepts every navigation
 * and reloads the target URL in the same WebView.
 */
package com.galvedex.food.ui.webpage;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.Logger;

public final class WebPageViewClient extends WebViewClient {
    WebPageViewClient() {
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Logger.info("Page loading started : " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("Page redirecting : " + url);
        // Loading the URL here and returning true keeps each redirect or link inside this WebView
        // instead of handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.info("Page loading finished : " + url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Logger.info("Page loading : " + url);
    }
}
