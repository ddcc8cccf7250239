// Stand-in for the Zendesk Support SDK (not served here): the request screen cannot be had, so
// its deep link falls back to the app's own intent, carrying the request id.
package zendesk.support.request;

import android.content.Context;
import android.content.Intent;

public class RequestActivity {
    public static final String EXTRA_REQUEST_ID = "zendesk.support.request.REQUEST_ID";

    private RequestActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String requestId;

        Builder() {
        }

        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Intent deepLinkIntent(Context context, Intent backIntent) {
            Intent intent = new Intent(backIntent);
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
            return intent;
        }
    }
}
