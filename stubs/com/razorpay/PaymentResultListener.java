// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// Callback interface.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String paymentId);

    void onPaymentError(int errorCode, String errorDescription);
}
