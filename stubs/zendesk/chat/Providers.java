// Stand-in for the Zendesk Chat SDK (not served here): the providers of an initialised Chat.
package zendesk.chat;

public class Providers {
    private final PushNotificationsProvider pushNotificationsProvider = new PushNotificationsProvider();
    private final ProfileProvider profileProvider = new ProfileProvider();

    Providers() {
    }

    public PushNotificationsProvider pushNotificationsProvider() {
        return pushNotificationsProvider;
    }

    public ProfileProvider profileProvider() {
        return profileProvider;
    }
}
