/*
 * Zoho unregister callback: success is ignored, and failure logs the SDK's message as a warning.
 */
package app.chat;

public final class UnregisterVisitorListener implements com.zoho.livechat.android.listeners.UnRegisterListener {

    @java.lang.Override()
    public void onSuccess() {
    }

    @java.lang.Override()
    public void onFailure(int i, java.lang.String message) {
        timber.log.Timber.w("unregisterVisitor  " + message);
    }

    UnregisterVisitorListener() {
        super();
    }
}
