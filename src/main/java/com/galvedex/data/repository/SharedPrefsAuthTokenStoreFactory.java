/*
 * Dagger factory that builds a new SharedPrefsAuthTokenStore on each get() from the
 * SharedPreferences its provider returns at that moment. Stores made this way see the same tokens
 * only when they receive the same preferences.
 */
package com.galvedex.data.repository;

import android.content.SharedPreferences;

public final class SharedPrefsAuthTokenStoreFactory implements dagger.internal.Factory<SharedPrefsAuthTokenStore> {
    private final javax.inject.Provider<SharedPreferences> provider;

    public SharedPrefsAuthTokenStoreFactory(javax.inject.Provider<SharedPreferences> provider) {
        this.provider = provider;
    }

    public static SharedPrefsAuthTokenStoreFactory create(javax.inject.Provider<SharedPreferences> provider) {
        return new SharedPrefsAuthTokenStoreFactory(provider);
    }

    public static SharedPrefsAuthTokenStore newInstance(SharedPreferences preferences) {
        return new SharedPrefsAuthTokenStore(preferences);
    }

    @Override
    public SharedPrefsAuthTokenStore get() {
        return newInstance(provider.get());
    }
}
