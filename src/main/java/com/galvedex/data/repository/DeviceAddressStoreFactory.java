/*
 * Dagger factory for SharedPrefsDeviceAddressStore, taking its SharedPreferences and Gson from
 * providers. Every get() resolves both and builds a new store, which reads any saved address while
 * it is constructed; newInstance builds one from values already resolved.
 */
package com.galvedex.data.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class DeviceAddressStoreFactory implements dagger.internal.Factory<SharedPrefsDeviceAddressStore> {
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    public DeviceAddressStoreFactory(
            javax.inject.Provider<SharedPreferences> preferencesProvider,
            javax.inject.Provider<Gson> gsonProvider
    ) {
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public static DeviceAddressStoreFactory create(
            javax.inject.Provider<SharedPreferences> preferencesProvider,
            javax.inject.Provider<Gson> gsonProvider
    ) {
        return new DeviceAddressStoreFactory(preferencesProvider, gsonProvider);
    }

    public static SharedPrefsDeviceAddressStore newInstance(
            SharedPreferences preferences,
            Gson gson
    ) {
        return new SharedPrefsDeviceAddressStore(preferences, gson);
    }

    @Override
    public SharedPrefsDeviceAddressStore get() {
        // Passes preferences first and Gson second, matching the store's constructor; each call
        // yields a distinct store.
        return newInstance(preferencesProvider.get(), gsonProvider.get());
    }
}
