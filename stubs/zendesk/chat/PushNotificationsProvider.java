// Stand-in for the Zendesk Chat SDK (not served here): keeps the push token in memory and reads
// chat pushes from their payload.
package zendesk.chat;

import java.util.Locale;
import java.util.Map;

public class PushNotificationsProvider {
    private volatile String pushToken;

    PushNotificationsProvider() {
    }

    public void registerPushToken(String token) {
        pushToken = token;
    }

    public void unregisterPushToken() {
        pushToken = null;
    }

    /**
     * A payload is a chat push when its "type" names a PushData.Type (any case); other payloads
     * give null.
     */
    public PushData processPushNotification(Map<String, String> data) {
        if (data == null) {
            return null;
        }
        String type = data.get("type");
        if (type == null) {
            return null;
        }
        PushData.Type pushType;
        try {
            pushType = PushData.Type.valueOf(type.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new PushData(pushType, data.get("author"), data.get("message"));
    }
}
