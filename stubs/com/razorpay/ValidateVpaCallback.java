// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// Callback interface.
package com.razorpay;

public interface ValidateVpaCallback {

    void onResponse(org.json.JSONObject response);

    void onFailure();
}
