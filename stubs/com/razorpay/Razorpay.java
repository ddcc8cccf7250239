// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// Payloads are checked locally for real, but every submitted payment ends in onPaymentError (payment not
// available), the methods on offer are card, UPI (by VPA), two banks and two wallets, and every VPA
// is answered invalid. No path reports a successful payment. Answers arrive on the main thread, as from a host.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Razorpay extends BaseRazorpay {

    /** Error code given with every payment: the payment could not be made (no billing host). */
    private static final int PAYMENT_NOT_AVAILABLE = 0;

    private final Activity activity;
    private final String key;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;

    public Razorpay(Activity activity, String key) {
        if (activity == null) throw new NullPointerException("activity");
        if (key == null || key.trim().isEmpty()) throw new IllegalArgumentException("Key is required");
        this.activity = activity;
        this.key = key;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** No checkout screen, UPI app or permission request is ever opened here, so results are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** No checkout is ever left open (every payment has already ended in an error). */
    public void onBackPressed() {
    }

    /** The methods on offer: card, UPI by VPA, netbanking (bank code to name) and wallets. */
    public void getPaymentMethods(final PaymentMethodsCallback callback) {
        final String methods;
        try {
            methods = new JSONObject()
                    .put("card", true)
                    .put("netbanking", new JSONObject().put("HDFC", "HDFC Bank").put("SBIN", "State Bank of India"))
                    .put("wallet", new JSONObject().put("phonepe", true).put("mobikwik", true))
                    .put("upi", true)
                    .put("upi_intent", false)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> callback.onPaymentMethodsReceived(methods));
    }

    /** No logo host is reachable: there is no logo for any wallet or bank. */
    public String getWalletSqLogoUrl(String walletName) {
        return null;
    }

    public String getBankLogoUrl(String bankCode) {
        return null;
    }

    /** Luhn check of the digits (spaces and dashes ignored). */
    public boolean isValidCardNumber(String cardNumber) {
        return luhn(cardNumber);
    }

    private static boolean luhn(String cardNumber) {
        if (cardNumber == null) return false;
        String digits = cardNumber.replace(" ", "").replace("-", "");
        if (digits.length() < 12 || digits.length() > 19) return false;
        int sum = 0;
        boolean dbl = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') return false;
            int d = c - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    /** No host confirms any VPA: every VPA is answered invalid. */
    public void isValidVpa(final String vpa, final ValidateVpaCallback callback) {
        final JSONObject response = new JSONObject();
        try {
            response.put("vpa", vpa);
            response.put("success", false);
        } catch (JSONException e) {
            mainHandler.post(callback::onFailure);
            return;
        }
        mainHandler.post(() -> callback.onResponse(response));
    }

    /** Checks the payload locally: amount, currency, method and the fields that the method needs. */
    public void validateFields(JSONObject payload, ValidationListener listener) {
        Map<String, String> errors = check(payload);
        if (errors == null) listener.onValidationSuccess();
        else listener.onValidationError(errors);
    }

    /** The payment cannot be made here: it always ends in onPaymentError. */
    public void submit(final JSONObject payload, final PaymentResultListener listener) {
        if (listener == null) throw new NullPointerException("listener");
        Map<String, String> errors = check(payload);
        final String description = errors != null ? errors.get("description")
                : "Online payment is not available";
        final String error = errorJson(errors != null ? "BAD_REQUEST_ERROR" : "PAYMENT_NOT_AVAILABLE", description);
        mainHandler.post(() -> listener.onPaymentError(PAYMENT_NOT_AVAILABLE, error));
    }

    private static String errorJson(String code, String description) {
        try {
            return new JSONObject().put("error", new JSONObject()
                    .put("code", code)
                    .put("description", description)).toString();
        } catch (JSONException e) {
            return description;
        }
    }

    private static Map<String, String> check(JSONObject p) {
        if (p == null) return error("payload", "Payload is missing");
        long amount;
        try {
            amount = Long.parseLong(p.optString("amount", "").trim());
        } catch (NumberFormatException e) {
            return error("amount", "Amount must be a whole number of minor units");
        }
        if (amount <= 0) return error("amount", "Amount must be greater than zero");
        if (p.optString("currency", "").trim().isEmpty()) return error("currency", "Currency is required");
        String method = p.optString("method", "");
        switch (method) {
            case "card":
                if (!luhn(p.optString("card[number]", ""))) return error("card[number]", "Invalid card number");
                int month;
                try {
                    month = Integer.parseInt(p.optString("card[expiry_month]", "").trim());
                } catch (NumberFormatException e) {
                    month = 0;
                }
                if (month < 1 || month > 12) return error("card[expiry_month]", "Invalid expiry month");
                if (!p.optString("card[expiry_year]", "").trim().matches("\\d{2}|\\d{4}")) return error("card[expiry_year]", "Invalid expiry year");
                if (!p.optString("card[cvv]", "").trim().matches("\\d{3,4}")) return error("card[cvv]", "Invalid CVV");
                return null;
            case "netbanking":
                return p.optString("bank", "").isEmpty() ? error("bank", "Bank is required") : null;
            case "wallet":
                return p.optString("wallet", "").isEmpty() ? error("wallet", "Wallet is required") : null;
            case "upi":
                if ("intent".equals(p.optString("_[flow]", ""))) return null;
                return p.optString("vpa", "").matches("[A-Za-z0-9.\\-_]{2,256}@[A-Za-z]{2,64}") ? null : error("vpa", "Invalid VPA");
            default:
                return error("method", "Payment method is required");
        }
    }

    private static Map<String, String> error(String field, String description) {
        Map<String, String> m = new HashMap<>();
        m.put("field", field);
        m.put("description", description);
        return m;
    }
}
