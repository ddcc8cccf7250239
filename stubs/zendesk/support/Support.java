// Stand-in for the Zendesk Support SDK (not served here; its support server cannot be had).
// No request screen can be showing here, so a request push is never taken as a refresh.
package zendesk.support;

import android.content.Context;

import zendesk.core.Zendesk;

public final class Support {
    public static final Support INSTANCE = new Support();

    private volatile Zendesk zendesk;

    private Support() {
    }

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    /** Returns whether an open request screen took the refresh: never, here. */
    public boolean refreshRequest(String requestId, Context context) {
        return false;
    }
}
