// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// The data that comes with a payment result.
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {

    private final String orderId;
    private final JSONObject data;

    public PaymentData(String orderId, JSONObject data) {
        this.orderId = orderId;
        this.data = data;
    }

    public String getOrderId() {
        return orderId;
    }

    public JSONObject getData() {
        return data;
    }
}
