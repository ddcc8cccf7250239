// Stand-in for the Razorpay SDK (com.razorpay, not served; billing host unreachable here): answers unpaid.
// The device-side part: which installed apps take upi:// payment links (asked of the PackageManager).
package com.razorpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BaseRazorpay {

    BaseRazorpay() {
    }

    public static void getAppsWhichSupportUpi(Context context, RzpUpiSupportedAppsCallback callback) {
        PackageManager pm = context.getPackageManager();
        Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        Set<String> packages = new LinkedHashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(upi, 0)) {
            if (info.activityInfo != null) packages.add(info.activityInfo.packageName);
        }
        List<ApplicationDetails> apps = new ArrayList<>();
        for (String p : packages) apps.add(new ApplicationDetails(p));
        callback.onReceiveUpiSupportedApps(apps);
    }
}
