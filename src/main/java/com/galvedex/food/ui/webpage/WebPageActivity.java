/*
 * Displays one web page inside the app, with the title and URL taken from intent extras that
 * Companion.start writes. onCreate inflates the layout and then loads a banner ad, sets up the
 * toolbar and configures the WebView with JavaScript enabled. A chrome client mirrors load
 * progress into a progress bar and hides it at 100. onDestroy detaches and destroys the WebView.
 */
package com.galvedex.food.ui.webpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.transition.TransitionManager;

import core.AdsManager;
import app.binding.WebPageBinding;
import logging.Logger;
import app.res.Strings;
import app.ui.base.LoadingActivity;
import utils.NetworkUtils;
import app.util.ViewUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class WebPageActivity extends LoadingActivity {

    public static final Companion Companion = new Companion();
    private WebPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            binding = WebPageBinding.inflate(LayoutInflater.from(this));
            setContentView(binding.getRoot());
        } catch (Exception error) {
            // If inflation fails, the activity shows a toast, records the exception to Crashlytics
            // and finishes. The early return keeps the setup methods from dereferencing a null
            // binding.
            NetworkUtils.showToast(this, Strings.error_generic);
            FirebaseCrashlytics.getInstance().recordException(error);
            finish();
            return;
        }

        setupAds();
        setupToolbar();
        setupWebView();
    }

    private void setupAds() {
        AdsManager.INSTANCE.loadBanner(this, AdsManager.INSTANCE.getBannerAdUnitId());
    }

    private void setupToolbar() {
        binding.toolbar.setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebPageViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.progress.setProgress(newProgress);
                // Page fully loaded: hide the progress bar with a transition
                if (newProgress >= 100) {
                    TransitionManager.beginDelayedTransition(binding.content);
                    ViewUtils.hide(binding.progress);
                }
            }
        });
        try {
            String url = getIntent().getStringExtra("EXTRA_URL");
            // A missing URL extra is replaced with an empty string before loadUrl, and any
            // exception from loading is only logged as a warning.
            binding.webView.loadUrl(url == null ? "" : url);
        } catch (Exception e) {
            Logger.logWarning(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes all views from the content container first, so the WebView is detached from
            // the hierarchy before destroy() is called. Errors here are logged, not rethrown.
            binding.content.removeAllViews();
            binding.webView.destroy();
        } catch (Exception error) {
            Logger.logError(error);
        }
    }

    public static final class Companion {
        public final void start(Context context, String title, String url) {
            // The extra keys must match those read in setupToolbar and setupWebView, or the title
            // and URL arrive as null.
            context.startActivity(new Intent(context, WebPageActivity.class)
                    .putExtra("EXTRA_TITLE", title)
                    .putExtra("EXTRA_URL", url));
        }

        private Companion() {
        }
    }
}
