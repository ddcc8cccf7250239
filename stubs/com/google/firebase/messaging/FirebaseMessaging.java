// Stand-in for Firebase Cloud Messaging (no push host can run here): FirebaseMessaging hands out a
// push token made from this device and keeps the topics the app subscribes to.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging.standin";
    private static final String KEY_TOPICS = "topics";

    private static FirebaseMessaging instance;

    private final Context context;
    private final Set<String> topics = new LinkedHashSet<>();
    private String token;

    private FirebaseMessaging(Context context) {
        this.context = context;
        if (context != null) {
            topics.addAll(prefs().getStringSet(KEY_TOPICS, new LinkedHashSet<String>()));
        }
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(currentApplication());
        }
        return instance;
    }

    /** Completed task holding the token of this device and app. */
    public Task<String> getToken() {
        synchronized (this) {
            if (token == null) {
                // Unlike Firebase, whose token comes from its servers and can change, this one is
                // a name-based UUID of the device id and package, the same on every call.
                token = makeToken();
            }
            return Tasks.forResult(token);
        }
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || topic.isEmpty()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        synchronized (this) {
            // The topic is only saved to preferences and the task is already complete; unlike
            // Firebase, no server is told.
            topics.add(topic);
            saveTopics();
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        if (topic == null || topic.isEmpty()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        synchronized (this) {
            topics.remove(topic);
            saveTopics();
        }
        return Tasks.forResult(null);
    }

    private String makeToken() {
        String device = null;
        String app = "";
        if (context != null) {
            device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            app = context.getPackageName();
        }
        if (device == null) {
            device = Build.FINGERPRINT;
        }
        String seed = device + ":" + app;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private void saveTopics() {
        if (context != null) {
            prefs().edit().putStringSet(KEY_TOPICS, new LinkedHashSet<>(topics)).apply();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
