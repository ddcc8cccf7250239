package app.chat;

/**
 * Callback used when we ask Zendesk to unregister the Push token.
 */
public final class DeviceUnregisterCallback extends com.zendesk.service.ZendeskCallback<java.lang.Void> {

    @java.lang.Override()
    public void onSuccess(java.lang.Void unused) {
        timber.log.Timber.i("Device unregistered");
    }

    /**
     * Errors are only logged. There is no retry and no state change.
     */
    @java.lang.Override()
    public void onError(com.zendesk.service.ErrorResponse errorResponse) {
        timber.log.Timber.e("Device unregister error: " + errorResponse);
    }

    DeviceUnregisterCallback() {
        super();
    }
}
