// Stand-in for the Zendesk SDK (not served here): the providers of an initialised Zendesk.
package zendesk.core;

public class ProviderStore {
    private final PushRegistrationProvider pushRegistrationProvider = new PushRegistrationProvider();

    ProviderStore() {
    }

    public PushRegistrationProvider pushRegistrationProvider() {
        return pushRegistrationProvider;
    }
}
