/*
 * Helpers for the Zendesk support and chat SDKs, reached through the single static Companion
 * instance. The static reset and createTicketIntent just forward to Companion. reset withdraws the
 * device from both Zendesk core push registration and Zendesk Chat push. createTicketIntent wraps
 * a deep link into one support request's screen as a broadcast PendingIntent. The constructor only
 * stores the application and user repository.
 */
package app.chat;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.galvedex.food.ui.main.MainActivity;

import zendesk.chat.Chat;
import zendesk.chat.Providers;
import zendesk.chat.PushNotificationsProvider;
import zendesk.core.ProviderStore;
import zendesk.core.PushRegistrationProvider;
import zendesk.core.Zendesk;
import zendesk.support.request.RequestActivity;

public final class ZendeskChatHelper {
    private final android.app.Application application;
    private final com.galvedex.data.repository.UserRepository userRepository;
    /**
     * The only Companion instance, since its constructor is private; the static wrappers and other
     * callers share it.
     */
    public static final app.chat.ZendeskChatHelper.Companion Companion = new Companion();

    public ZendeskChatHelper(android.app.Application application,
    com.galvedex.data.repository.UserRepository userRepository) {
        super();
        this.application = application;
        this.userRepository = userRepository;
    }

    /** On logout: the device stops receiving support pushes. */
    public static void reset() {
        Companion.unregisterPush();
    }

    /** The support ticket's pending intent, for Kotlin callers. */
    public static PendingIntent createTicketIntent(android.content.Context context, String ticketId) {
        return Companion.createRequestPendingIntent(context, ticketId);
    }

    public static final class Companion {

        /**
         * Builds the deep-link intent first, then wraps it with request code 0. A null result
         * becomes an IllegalArgumentException, so callers never receive null.
         */
        public final android.app.PendingIntent createRequestPendingIntent(android.content.Context context,
        java.lang.String requestId) {
            Intent intent = buildRequestIntent(context, requestId);
            // From API 31 a mutability flag is mandatory. Both branches pass FLAG_UPDATE_CURRENT,
            // so an existing matching intent has its extras replaced.
            if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                if (broadcast == null) {
                    throw new IllegalArgumentException("Pending intent for zendesk is null");
                }
                return broadcast;
            }
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            if (broadcast == null) {
                throw new IllegalArgumentException("Pending intent for zendesk is null");
            }
            return broadcast;
        }

        /**
         * Two independent unregistrations run in sequence: first the core push registration, whose
         * asynchronous outcome is only logged by DeviceUnregisterCallback, then the Chat push
         * token. Each step is skipped when the SDK hands back no provider store, providers object
         * or provider, so a missing piece skips that step rather than throwing.
         */
        public final void unregisterPush() {
            ProviderStore store = Zendesk.INSTANCE.provider();
            if (store != null) {
                PushRegistrationProvider registrationProvider = store.pushRegistrationProvider();
                if (registrationProvider != null) {
                    registrationProvider.unregisterDevice(new DeviceUnregisterCallback());
                }
            }
            Providers providers = Chat.INSTANCE.providers();
            PushNotificationsProvider provider;
            if (providers != null) {
                provider = providers.pushNotificationsProvider();
            } else {
                provider = null;
            }
            if (provider != null) {
                provider.unregisterPushToken();
            }
        }

        // Deep link into the Zendesk request screen that returns to the main activity
        private final android.content.Intent buildRequestIntent(android.content.Context context,
                                                                java.lang.String requestId) {
            // The MainActivity intent is passed as the back-stack target; deepLinkIntent combines
            // it with the request id into the single intent that is returned.
            Intent mainActivity = new Intent(context, MainActivity.class);
            return RequestActivity.builder().withRequestId(requestId).deepLinkIntent(context, mainActivity);
        }

        private Companion() {
            super();
        }
    }
}
