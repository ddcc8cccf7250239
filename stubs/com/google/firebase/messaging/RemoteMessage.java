// Stand-in for Firebase Cloud Messaging's RemoteMessage (no push host can run here): a push
// message read from a Bundle of string extras, as a FirebaseMessagingService receives it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    /** Extras under these keys form the notification part; every other string extra is data. */
    static final String KEY_TITLE = "gcm.notification.title";
    static final String KEY_BODY = "gcm.notification.body";

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new LinkedHashMap<>();
        String title = null;
        String body = null;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                if (KEY_TITLE.equals(key)) {
                    title = (String) value;
                } else if (KEY_BODY.equals(key)) {
                    body = (String) value;
                } else {
                    map.put(key, (String) value);
                }
            }
        }
        this.data = Collections.unmodifiableMap(map);
        this.notification = title != null || body != null ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
