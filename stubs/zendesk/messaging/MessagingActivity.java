// Stand-in for the Zendesk messaging SDK (not served here; its support server cannot be had).
// The messaging screen is not available, so its intent names no screen and opens nothing.
package zendesk.messaging;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessagingActivity {
    public static final String ACTION_MESSAGING = "zendesk.messaging.MESSAGING";

    private MessagingActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Engine> engines = new ArrayList<>();

        Builder() {
        }

        public Builder withEngines(Engine... engines) {
            this.engines.addAll(Arrays.asList(engines));
            return this;
        }

        public Intent intent(Context context) {
            return new Intent(ACTION_MESSAGING);
        }
    }
}
