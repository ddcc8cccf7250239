/*
 * Dagger factory that builds UserRepositoryImpl from five injected providers: the user API, the
 * auth token store, shared preferences, Gson and the socket manager. create wraps the providers,
 * and get pulls a value from each provider on every call before passing them to newInstance.
 * Because newInstance calls the constructor directly, the order of its arguments must match the
 * UserRepositoryImpl constructor.
 */
package com.galvedex.data.repository;

import android.content.SharedPreferences;

import app.network.user.SocketManager;
import app.network.user.UserApi;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepositoryImpl> {
    /**
     * Fields are declared alphabetically, but the constructor stores them in the order that
     * newInstance uses. Adding a dependency means updating the fields, both constructors and get
     * together.
     */
    private final Provider<UserApi> apiProvider;
    private final Provider<AuthTokenStore> cacheProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<SocketManager> remoteProvider;

    public UserRepositoryFactory(Provider<UserApi> apiProvider, Provider<AuthTokenStore> cacheProvider, Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<SocketManager> remoteProvider) {
        this.apiProvider = apiProvider;
        this.cacheProvider = cacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
        this.remoteProvider = remoteProvider;
    }

    /**
     * Static entry point used in place of the constructor. It takes the providers in the same
     * order as the constructor, with preferences before Gson.
     */
    public static UserRepositoryFactory create(Provider<UserApi> apiProvider, Provider<AuthTokenStore> cacheProvider, Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<SocketManager> remoteProvider) {
        return new UserRepositoryFactory(apiProvider, cacheProvider, preferencesProvider, gsonProvider, remoteProvider);
    }

    public static UserRepositoryImpl newInstance(UserApi userApi, AuthTokenStore authTokenStore, SharedPreferences sharedPreferences, Gson gson, SocketManager socketManager) {
        return new UserRepositoryImpl(userApi, authTokenStore, sharedPreferences, gson, socketManager);
    }

    /**
     * Each call asks every provider for a value, so any scoping depends on the providers
     * themselves. An unscoped provider yields a new repository and new dependencies per call.
     */
    @Override
    public UserRepositoryImpl get() {
        return newInstance(this.apiProvider.get(), this.cacheProvider.get(), this.preferencesProvider.get(), this.gsonProvider.get(), this.remoteProvider.get());
    }
}
