// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// Callback interface.
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String paymentId, PaymentData paymentData);

    void onPaymentError(int errorCode, String errorDescription, PaymentData paymentData);
}
