// Stand-in for the live-chat SDK (Mobilisten, not served here; its support server cannot be had).
// Init and visitor calls keep their state in memory, the chat opens the SDK's ChatActivity, and push payloads
// only count as unread messages.
package com.zoho.livechat.android;

import android.content.Context;
import android.content.Intent;

import com.zoho.commons.ChatComponent;
import com.zoho.livechat.android.listeners.RegisterListener;
import com.zoho.livechat.android.listeners.UnRegisterListener;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ZohoLiveChat {
    protected static final int ERROR_NOT_INITIALISED = 600;
    protected static final int ERROR_INVALID_VISITOR_ID = 601;

    // Set by ZohoSalesIQ.init once both keys are given.
    protected static volatile boolean initialised;
    protected static volatile String visitorId;
    protected static volatile String visitorName;
    protected static volatile String visitorEmail;
    protected static volatile String visitorPhone;
    protected static volatile String visitorQuestion;
    protected static final Map<String, String> visitorInfo = new HashMap<>();
    // Set by ZohoSalesIQ.init with the host application.
    protected static volatile ApplicationManager applicationManager;

    protected ZohoLiveChat() {
    }

    /** The registered visitor id, or null. */
    public static String getVisitorId() {
        return visitorId;
    }

    public static String getVisitorName() {
        return visitorName;
    }

    /** Null until ZohoSalesIQ.init succeeded. */
    public static ApplicationManager getApplicationManager() {
        return applicationManager;
    }

    /** Registers the visitor id; it fails while the SDK is not initialised or the id is empty. */
    public static void registerVisitor(String id, RegisterListener listener) {
        if (!initialised) {
            if (listener != null) {
                listener.onFailure(ERROR_NOT_INITIALISED, "SDK is not initialised");
            }
            return;
        }
        if (id == null || id.trim().isEmpty()) {
            if (listener != null) {
                listener.onFailure(ERROR_INVALID_VISITOR_ID, "Invalid visitor id");
            }
            return;
        }
        visitorId = id;
        // The listener runs here on the calling thread, before registerVisitor returns, while the
        // SDK reports the result only once its server has answered.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** Forgets the registered visitor and the details set for it. */
    public static void unregisterVisitor(Context context, UnRegisterListener listener) {
        visitorId = null;
        visitorName = null;
        visitorEmail = null;
        visitorPhone = null;
        visitorQuestion = null;
        synchronized (visitorInfo) {
            visitorInfo.clear();
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static class Visitor {
        public static void setName(String name) {
            visitorName = name;
        }

        public static void setEmail(String email) {
            visitorEmail = email;
        }

        public static void setPhone(String phone) {
            visitorPhone = phone;
        }
    }

    public static class ChatConfig {
        /** The question set for the visitor, or null. */
        public static String getQuestion() {
            return visitorQuestion;
        }
    }

    public static class InputDefaults {
        static volatile String prefillText;

        public static String getPrefillText() {
            return prefillText;
        }
    }

    public static class Chat {
        static volatile String title;
        static final Map<ChatComponent, Boolean> visibility = new EnumMap<>(ChatComponent.class);
        static volatile boolean operatorImageInChat;
        static volatile boolean operatorImageInLauncher;

        public static void setTitle(String chatTitle) {
            title = chatTitle;
        }

        public static String getTitle() {
            return title;
        }

        public static void setVisibility(ChatComponent component, boolean visible) {
            // The choice is only stored in memory here, while in the SDK hiding prechatForm keeps
            // the pre-chat form from showing when a chat starts.
            synchronized (visibility) {
                visibility.put(component, visible);
            }
        }

        /** Opens the chat screen (ChatActivity) for the registered visitor; nothing opens before init. */
        public static void show() {
            ApplicationManager manager = applicationManager;
            if (manager == null) {
                return;
            }
            Intent intent = new Intent(manager.getApplicationContext(), ChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.getApplicationContext().startActivity(intent);
        }

        public static void showOperatorImageInChat(boolean show) {
            operatorImageInChat = show;
        }

        public static void showOperatorImageInLauncher(boolean show) {
            operatorImageInLauncher = show;
        }
    }

    public static class ChatActions {
        static final Set<String> actions = new LinkedHashSet<>();
        static volatile long timeout;

        public static void register(String actionName) {
            synchronized (actions) {
                actions.add(actionName);
            }
        }

        public static void setTimeout(long timeoutMillis) {
            timeout = timeoutMillis;
        }
    }

    public static class Conversation {
        static volatile String title;
        static volatile boolean visible = true;

        public static void setTitle(String conversationTitle) {
            title = conversationTitle;
        }

        public static void setVisibility(boolean isVisible) {
            visible = isVisible;
        }
    }

    public static class Notification {
        static volatile boolean notificationsEnabled;
        static volatile boolean pushEnabled;
        static volatile String pushToken;
        static volatile String guestPushToken;
        static volatile boolean testDevice;
        static volatile int icon;
        static volatile int badgeCount;

        public static void disablePush() {
            pushEnabled = false;
            pushToken = null;
        }

        public static void enableGuestPush(String token, boolean isTestDevice) {
            guestPushToken = token;
            testDevice = isTestDevice;
        }

        public static void enableNotifications() {
            notificationsEnabled = true;
        }

        public static void enablePush(String token, boolean isTestDevice) {
            // The token is only kept in memory here, while the SDK sends it to its server so that
            // pushes for this device can arrive.
            pushToken = token;
            testDevice = isTestDevice;
            pushEnabled = true;
        }

        public static void setIcon(int iconRes) {
            icon = iconRes;
        }

        /**
         * No notification is drawn here: a payload that carries a chat message ("msg") counts as
         * one unread message.
         */
        public static void handle(Context context, Map<String, String> data) {
            if (data != null && data.containsKey("msg")) {
                synchronized (Notification.class) {
                    badgeCount++;
                }
            }
        }

        public static int getBadgeCount() {
            return badgeCount;
        }
    }

    public static class Badge {
        public static int getCount() {
            return Notification.badgeCount;
        }
    }
}
