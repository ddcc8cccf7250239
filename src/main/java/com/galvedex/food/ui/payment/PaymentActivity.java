/*
 * Runs the payment step for an order, driven by an InitiatePaymentResponse passed in the intent.
 * onCreate inflates the layout, then wires the toolbar, configures the WebView and starts payment,
 * in that order. A valid gateway URL is loaded in the WebView; otherwise the Razorpay data is
 * handed to PaymentCallbacks along with the profile's phone and email. Success is detected either
 * by a WebView redirect to the success URL carrying a numeric orderId, or by the Razorpay
 * onPaymentSuccess callback. Both paths open OrderPlacedActivity and finish this screen.
 */
package com.galvedex.food.ui.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.InjectableActivity;

import com.core.ui.custom.AppAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galvedex.data.models.payment.InitiatePaymentResponse;
import com.galvedex.data.models.payment.RazorPayResponse;
import com.galvedex.data.models.user.ProfileDto;
import com.galvedex.food.ui.orders.placed.OrderPlacedActivity;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import app.binding.WebViewBinding;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import logging.Logger;

import app.notifications.PaymentCallbacks;

import app.res.Strings;

import utils.NetworkUtils;

public final class PaymentActivity extends InjectableActivity implements PaymentResultWithDataListener {
    public static final Companion Companion = new Companion();

    /**
     * Built lazily so the factory from the base activity is used only on first access, not during
     * construction.
     */
    private final Lazy<PaymentViewModel> viewModel;

    private final Lazy<InitiatePaymentResponse> initiateResponse;

    private WebViewBinding binding;

    public PaymentActivity() {
        viewModel = LazyKt.lazy(() -> new ViewModelProvider(this, getViewModelFactory()).get(
                PaymentViewModel.class
        ));
        // Read lazily because the intent is not usable in the constructor. If the extra is
        // missing, the first access throws IllegalArgumentException; that first access is
        // startPayment during onCreate.
        initiateResponse = LazyKt.lazy(() -> {
            InitiatePaymentResponse response =
                    (InitiatePaymentResponse) getIntent().getParcelableExtra("EXTRA_INITIATE_RESPONSE");
            if (response == null) {
                throw new IllegalArgumentException("Initiate response extra is required");
            }
            return response;
        });
    }

    private PaymentViewModel getViewModel() {
        return viewModel.getValue();
    }

    private InitiatePaymentResponse getInitiateResponse() {
        return initiateResponse.getValue();
    }

    /**
     * The gateway page needs JavaScript and DOM storage.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view,
                    String url
            ) {
                Logger.debug("Page redirecting : " + url);
                String successUrl =
                        getInitiateResponse().getPaymentSuccessUrl();
                String failedUrl =
                        getInitiateResponse().getPaymentFailedUrl();

                // Redirect detection runs only when both URLs are non-blank; otherwise every URL
                // is simply loaded in this view.
                if (successUrl != null && !StringsKt.isBlank(successUrl)
                        && failedUrl != null && !StringsKt.isBlank(failedUrl)) {
                    if (url.startsWith(successUrl)) {
                        Logger.debug("Payment success");
                        String orderId =
                                Uri.parse(url)
                                        .getQueryParameter("orderId");
                        // isDigitsOnly rejects signs and letters, but a digit string beyond the
                        // long range still makes toLongOrNull return null. In that case the code
                        // falls through and loads the URL.
                        if (orderId != null && !StringsKt.isBlank(orderId) && TextUtils.isDigitsOnly(
                                orderId
                        )
                        ) {
                            Long parsedOrderId = StringsKt.toLongOrNull(orderId);
                            if (parsedOrderId != null) {
                                hideLoading();
                                getViewModel().handleOrderPlaced(parsedOrderId);
                                OrderPlacedActivity.Companion.start(
                                        PaymentActivity.this,
                                        parsedOrderId
                                );
                                finish();
                                // Returning false lets the WebView handle the URL itself while the
                                // activity is finishing.
                                return false;
                            }
                        }
                    } else if (url.startsWith(failedUrl)) {
                        // A failed URL is only logged; it still falls through and loads in the
                        // view.
                        Logger.debug("Payment failed");
                    }
                }

                // Loading manually and returning true keeps every other navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(
                    WebView view,
                    String url,
                    Bitmap favicon
            ) {
                super.onPageStarted(view, url, favicon);
                Logger.debug("Page loading started : " + url);
            }

            @Override
            public void onPageFinished(
                    WebView view,
                    String url
            ) {
                Logger.debug("Page loading finished : " + url);
                hideLoading();
            }

            @Override
            public void onLoadResource(
                    WebView view,
                    String url
            ) {
                Logger.debug("Page loading : " + url);
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(
                    WebView view,
                    int newProgress
            ) {
                super.onProgressChanged(view, newProgress);

                // The loader shows for any progress below 100 and hides at 100. It is never shown
                // once the activity is finishing.
                if (newProgress == 100) {
                    hideLoading();
                } else if (!isFinishing()) {
                    showLoading();
                }
            }
        });

    }

    private void startPayment() {
        String paymentDetails =
                getInitiateResponse().getPaymentGatewayUrl();
        RazorPayResponse razorPayResponse =
                getInitiateResponse().getRazorPayResponse();

        // A gateway URL takes precedence over Razorpay data, but only if it is non-blank and
        // matches Patterns.WEB_URL. If neither source is usable, nothing is loaded.
        if (paymentDetails != null && !StringsKt.isBlank(paymentDetails) && Patterns.WEB_URL.matcher(paymentDetails)
                .matches()
        ) {
            binding.webView.loadUrl(paymentDetails);
        } else if (razorPayResponse != null) {
            ProfileDto profile = getViewModel().getCurrentProfile();
            String phone;
            if (profile != null && profile.getCountryCode() != null && profile.getPhoneNumber() != null) {
                // Locale.US keeps the digits ASCII. For example, country code 91 and number
                // 9876543210 give +919876543210.
                phone = String.format(
                        Locale.US,
                        "+%d%s",
                        profile.getCountryCode(),
                        profile.getPhoneNumber()
                );
            } else {
                // Phone is null if the profile, country code or number is missing. Email is null
                // only when the profile itself is null.
                phone = null;
            }

            PaymentCallbacks.instance.onPaymentResponse(
                    this,
                    razorPayResponse,
                    phone,
                    profile != null ? profile.getEmail() : null
            );
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Back always asks for confirmation first; only the positive button finishes.
     */
    @Override
    public void onBackPressed() {
        new AppAlertDialogBuilder(this, getLifecycle())
                .title(Strings.payment_exit_title)
                .message(Strings.payment_exit_message)
                .positiveButton(Strings.yes, (dialog, which) -> onExitConfirmed(dialog, which))
                .negativeButton(Strings.no, null)
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflation fails, the method shows a toast, records the error and returns before
        // setup. The later steps all dereference binding.
        try {
            binding = WebViewBinding.inflate(LayoutInflater.from(this));
            setContentView(binding.getRoot());
        } catch (Exception e) {
            NetworkUtils.showToast(this, Strings.payment_load_error);
            FirebaseCrashlytics.getInstance().recordException(e);
            finish();
            return;
        }

        // The WebView clients must be attached before startPayment triggers the first load.
        setupToolbar();
        setupWebView();
        startPayment();
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(view ->
                onBackPressed()
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If onCreate returned early, binding is null here; the resulting exception is caught and
        // logged like any other.
        try {
            binding.container.removeAllViews();
            binding.webView.destroy();
        } catch (Exception ignore) {
            Logger.logException(ignore);
        }
    }

    @Override
    public void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        // Logs the code, the response and the PaymentData contents. It then notifies
        // PaymentCallbacks with this context and closes without opening the order screen.
        Logger.error("Payment error: " + errorCode + " : " + response + " : "
                + (paymentData != null ? paymentData.getData() : null));
        PaymentCallbacks.instance.onContextReady(this);
        finish();
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        Logger.debug("Payment Successful: " + razorpayPaymentID + "\nData: "
                + (paymentData != null ? paymentData.getOrderId() : null));
        // The order id comes from the initiate response's Razorpay data, not from PaymentData. If
        // it is null, the screen stays open.
        getViewModel().onPaymentSuccess(paymentData);
        RazorPayResponse razorPayResponse = getInitiateResponse().getRazorPayResponse();
        Long orderId =
                razorPayResponse != null ? razorPayResponse.getOrderId() : null;
        if (orderId != null) {
            PaymentCallbacks.instance.onContextReady(this);
            OrderPlacedActivity.Companion.start(
                    this,
                    orderId
            );
            finish();
        }
    }

    /**
     * Static shortcut to the companion's builder.
     */
    public static Intent createIntent(Context context, InitiatePaymentResponse response) {
        return Companion.createIntent(context, response);
    }

    public static final class Companion {
        private Companion() {
        }

        public Intent createIntent(
                Context context,
                InitiatePaymentResponse response
        ) {
            // The extra key must match the one read by the lazy initializer, or the payment screen
            // throws on start.
            return new Intent(context, PaymentActivity.class)
                    .putExtra("EXTRA_INITIATE_RESPONSE", response);
        }
    }
}
