package com.galvedex.data.repository;

import android.content.SharedPreferences;

/**
 * Each get() asks the provider for preferences and builds a new store, so instances are not
 * shared.
 */
public final class SharedPrefsAuthTokenStoreFactory implements lh.d_2<SharedPrefsAuthTokenStore> {
    private final bi.a_2<SharedPreferences> provider;

    public SharedPrefsAuthTokenStoreFactory(bi.a_2<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static SharedPrefsAuthTokenStoreFactory create(bi.a_2<SharedPreferences> provider) {
        return new SharedPrefsAuthTokenStoreFactory(provider);
    }

    /**
     * This builds a store directly without going through the provider.
     */
    public static SharedPrefsAuthTokenStore newInstance(SharedPreferences preferences) {
        return new SharedPrefsAuthTokenStore(preferences);
    }

    @Override
    public SharedPrefsAuthTokenStore get() {
        return newInstance(provider.get());
    }
}
