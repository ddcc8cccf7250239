// Stand-in for Firebase Crashlytics (no crash-report host can run here): custom keys are kept and
// each recorded exception is written to the log together with them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null throwable");
            return;
        }
        String keys;
        synchronized (customKeys) {
            keys = customKeys.toString();
        }
        Log.e(TAG, "Non-fatal exception, keys " + keys, throwable);
    }
}
