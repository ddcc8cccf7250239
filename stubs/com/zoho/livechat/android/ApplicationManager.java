// Stand-in for the live-chat SDK (Mobilisten, not served here): the SDK's hold on the host
// application, handed out by ZohoLiveChat.getApplicationManager() once ZohoSalesIQ.init ran. It
// tracks the resumed activity and posts on the main thread.
package com.zoho.livechat.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class ApplicationManager {
    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public ApplicationManager(Application application) {
        this.application = application;
    }

    public static ApplicationManager create(Application application) {
        return new ApplicationManager(application);
    }

    public Application getApplication() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }

    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Handler getHandler() {
        return handler;
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /** Forgets the tracked activity. */
    public void release() {
        currentActivity = new WeakReference<>(null);
    }

    /** No SDK listeners can be registered here, so there is no one to notify. */
    public void notifyListeners() {
    }
}
