// Stand-in for the Zendesk SDK (not served here): push registration with the Zendesk server,
// which cannot be had here, so unregistering answers a plain error.
package zendesk.core;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

public class PushRegistrationProvider {

    PushRegistrationProvider() {
    }

    public void unregisterDevice(ZendeskCallback<Void> callback) {
        if (callback != null) {
            callback.onError(new ErrorResponse() {
                @Override
                public String toString() {
                    return "Push registration is not available";
                }
            });
        }
    }
}
