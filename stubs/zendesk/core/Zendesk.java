// Stand-in for the Zendesk SDK (not served here; its support server cannot be had). It keeps the
// identity in memory. Its providers exist only after an init, which the app never makes, so
// provider() answers null as the SDK does before init.
package zendesk.core;

public final class Zendesk {
    public static final Zendesk INSTANCE = new Zendesk();

    private volatile Identity identity;
    private volatile ProviderStore providerStore;

    private Zendesk() {
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public ProviderStore provider() {
        return providerStore;
    }
}
