// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// An installed app that handles upi:// payment links.
package com.razorpay;

public class ApplicationDetails {

    private final String packageName;

    public ApplicationDetails(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
