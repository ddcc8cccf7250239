package app.chat;

/**
 * Callback used when we ask Zendesk to unregister the Push token.
 */
public final class DeviceUnregisterCallback extends yd.g_2<java.lang.Void> {

    @java.lang.Override()
    public void onSuccess(java.lang.Void unused) {
        ak.a_2.e("Device unregistered");
    }

    /**
     * Errors are only logged. There is no retry and no state change.
     */
    @java.lang.Override()
    public void onError(yd.a_2 errorResponse) {
        ak.a_2.h("Device unregister error: " + errorResponse);
    }

    DeviceUnregisterCallback() {
        super();
    }
}
