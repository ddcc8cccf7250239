package app.di.factory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each get() resolves a Context from contextProvider and calls the module again, so this factory
 * holds nothing between calls.
 */
public final class SharedPreferencesFactory implements lh.d_2<SharedPreferences> {
    private final NetworkModule module;

    private final bi.a_2<Context> contextProvider;

    public SharedPreferencesFactory(NetworkModule module,
            bi.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesFactory create(NetworkModule module,
            bi.a_2<Context> contextProvider) {
        return new SharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences provideSharedPreferences(NetworkModule instance,
            Context context) {
        return lh.g_2.f(instance.provideSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(module, contextProvider.get());
    }
}
