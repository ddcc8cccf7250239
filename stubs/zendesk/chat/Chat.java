// Stand-in for the Zendesk Chat SDK (not served here; its support server cannot be had). Its
// providers exist only after an init, which the app never makes, so providers() answers null as
// the SDK does before init.
package zendesk.chat;

public final class Chat {
    public static final Chat INSTANCE = new Chat();

    private volatile Providers providers;

    private Chat() {
    }

    public Providers providers() {
        return providers;
    }
}
