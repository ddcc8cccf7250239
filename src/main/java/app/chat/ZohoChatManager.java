/*
 * Wires the cached user profile into Zoho SalesIQ and Zendesk support and chat. Companion.init
 * starts SalesIQ, and ZohoInitCallback configures its UI. registerVisitor identifies the user to
 * Zoho, with RegisterVisitorListener filling in details after registration. fetchFcmToken fetches
 * the Firebase token asynchronously and hands it to updateFcmToken, which routes it to Zoho and,
 * for logged-in users, to Zendesk Chat.
 */
package app.chat;

import app.res.DrawableRes;
import app.res.Strings;

import com.google.firebase.messaging.FirebaseMessaging;
import com.galvedex.data.models.user.ProfileDto;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

import java.util.Timer;

import zendesk.chat.Chat;
import zendesk.chat.Providers;
import zendesk.chat.PushNotificationsProvider;
import zendesk.chat.VisitorInfo;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

public final class ZohoChatManager {
    private final android.app.Application application;
    private final com.galvedex.data.repository.UserRepository userRepository;
    public static final app.chat.ZohoChatManager.Companion Companion = new Companion();

    public ZohoChatManager(android.app.Application application,
    com.galvedex.data.repository.UserRepository userRepository) {
        super();
        this.application = application;
        this.userRepository = userRepository;
    }

    /**
     * The anonymous identity, keyed by the cached email, is set on Zendesk before Support.init
     * receives the instance; then email and name go into the Chat visitor info. With no cached
     * profile every value is null, and any exception, including one from a null providers object,
     * is only logged.
     */
    public final void updateUserDetails() {
        timber.log.Timber.i("Updating user details");
        try {
            ProfileDto profile = userRepository.getCachedProfile();
            Identity identity = new AnonymousIdentity.Builder()
                    .withEmailIdentifier(profile != null ? profile.getEmail() : null)
                    .build();
            Zendesk zendeskInstance = Zendesk.INSTANCE;
            zendeskInstance.setIdentity(identity);
            Support.INSTANCE.init(zendeskInstance);
            Providers providers = Chat.INSTANCE.providers();
            providers.profileProvider()
                    .setVisitorInfo(VisitorInfo.builder().withEmail(profile != null ? profile.getEmail() : null)
                    .withName(profile != null ? profile.getFullName() : null).build(), null);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    public final void registerVisitor(android.content.Context context,
    java.lang.Long orderId) {
        ProfileDto profile = userRepository.getCachedProfile();
        // Without a cached profile nothing is registered and no listener is created.
        if (profile == null) {
            timber.log.Timber.w("No cached profile, visitor not registered");
            return;
        }
        String fullName = profile != null ? profile.getFullName() : null;
        String visitorId = context.getString(Strings.visitor_id_prefix) + '_'
                + (profile != null ? profile.getEmail() : null);
        if (orderId != null) {
            visitorId = visitorId + "_" + orderId;
            fullName = fullName + " #" + orderId;
        }
        ZohoLiveChat.registerVisitor(visitorId, new RegisterVisitorListener(fullName, profile, orderId));
    }

    public final void resetChat() {
        ZohoLiveChat.Chat.show();
        // After one second, the task runs ResetChatTimerTask once on a fresh Timer; the finally
        // block cancels that timer so its thread ends even if the task throws.
        final Timer timer = new Timer();
        final ResetChatTimerTask resetTask = new ResetChatTimerTask();
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                try {
                    resetTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 1000L);
    }

    public final void unregisterVisitor(android.content.Context context,
    java.lang.Long orderId) {
        // Exceptions thrown synchronously by the SDK are logged, while asynchronous failures
        // arrive in UnregisterVisitorListener.
        try {
            ZohoLiveChat.unregisterVisitor(context, new UnregisterVisitorListener());
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    public final void fetchFcmToken(boolean loggedIn) {
        // The listener captures loggedIn, so updateFcmToken takes the branch chosen at request
        // time; a failed fetch only logs its exception.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                updateFcmToken((String) task.getResult(), loggedIn);
            } else {
                timber.log.Timber.w(task.getException());
            }
        });
    }

    public final void updateFcmToken(java.lang.String token, boolean loggedIn) {
        timber.log.Timber.i("Updating FCM token");
        // Logged-out users get guest push only and skip Zendesk Chat registration.
        if (!loggedIn) {
            ZohoLiveChat.Notification.disablePush();
            ZohoLiveChat.Notification.enableGuestPush(token, true);
            return;
        }
        ZohoLiveChat.Notification.enableNotifications();
        ZohoLiveChat.Notification.enablePush(token, true);
        ZohoLiveChat.Notification.setIcon(DrawableRes.ic_notification);
        Providers providers = Chat.INSTANCE.providers();
        PushNotificationsProvider provider;
        if (providers != null) {
            provider = providers.pushNotificationsProvider();
        } else {
            provider = null;
        }
        if (provider != null) {
            // Zoho receives the token as given, while Zendesk Chat gets an empty string in place
            // of null.
            provider.registerPushToken(token == null ? "" : token);
        }
    }

    // Returns true when the push carries no request id to refresh
    public final boolean handleSupportPush(java.util.Map<java.lang.String, java.lang.String> data) {
        // The request id comes from the "addInfo" key. A null value returns before StringsKt.isBlank is
        // consulted.
        String requestId = data.get("addInfo");
        if (requestId == null || kotlin.text.StringsKt.isBlank(requestId)) {
            return true;
        }
        // Otherwise the result is whatever Support.refreshRequest returns for that id.
        return Support.INSTANCE.refreshRequest(requestId, application);
    }

    public final boolean hasChatMessage(java.util.Map<java.lang.String, java.lang.String> data) {
        // True whenever the "msg" key is present, even if it maps to null or an empty string.
        return data.containsKey("msg");
    }

    public static final class Companion {

        /**
         * Reads the app and access keys from string resources and starts SalesIQ with a default
         * InitConfig; the outcome is delivered to ZohoInitCallback.
         */
        public final void init(android.app.Application application) {
            com.zoho.commons.InitConfig config = new com.zoho.commons.InitConfig();
            String appKey = application.getString(Strings.zoho_app_live_key);
            String accessKey = application.getString(Strings.zoho_access_live_key);
            ZohoSalesIQ.init(application, appKey, accessKey, config, new ZohoInitCallback());
        }

        private Companion() {
            super();
        }
    }
}
