// Stand-in for the Zendesk Chat SDK (not served here): keeps the visitor info in memory and
// answers the callback with an empty result.
package zendesk.chat;

import com.zendesk.service.ZendeskCallback;

public class ProfileProvider {
    private volatile VisitorInfo visitorInfo;

    ProfileProvider() {
    }

    public void setVisitorInfo(VisitorInfo visitorInfo, ZendeskCallback<Void> callback) {
        this.visitorInfo = visitorInfo;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
