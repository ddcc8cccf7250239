// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// Callback interface.
package com.razorpay;

public interface RzpUpiSupportedAppsCallback {

    void onReceiveUpiSupportedApps(java.util.List<ApplicationDetails> apps);
}
