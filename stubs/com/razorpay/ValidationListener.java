// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// Callback interface.
package com.razorpay;

public interface ValidationListener {

    void onValidationError(java.util.Map<String, String> errors);

    void onValidationSuccess();
}
