/*
 * Zero-argument function that captures an Application and returns the ChatPreferencesHelper
 * instance for it; used as a lazy initializer, so the lookup waits until first use.
 */
package livechat;

import android.app.Application;

import helper.ChatPreferencesHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigInitializer extends Lambda<ChatPreferencesHelper> implements Function0<ChatPreferencesHelper> {
    final Application $application;

    ConfigInitializer(Application application) {
        super(0);
        this.$application = application;
    }

    @Override
    public final ChatPreferencesHelper invoke() {
        return ChatPreferencesHelper.Companion.getInstance(this.$application);
    }
}
