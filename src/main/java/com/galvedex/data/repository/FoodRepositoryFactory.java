/*
 * Dagger factory for FoodRepositoryImpl, which needs five dependencies: the food API, the grocery
 * API, the food database, SharedPreferences and Gson. Each get() resolves all five providers in
 * that order and builds a new repository, so this class shares no instance. newInstance does the
 * same from values already resolved, and create only wraps the providers.
 */
package com.galvedex.data.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.galvedex.data.local.food.FoodDatabase;

import app.network.user.FoodApi;
import app.network.user.GroceryApi;

public final class FoodRepositoryFactory implements dagger.internal.Factory<FoodRepositoryImpl> {
    /**
     * One provider per constructor argument of FoodRepositoryImpl; none is read until get() runs.
     */
    private final javax.inject.Provider<FoodApi> apiServiceProvider;
    private final javax.inject.Provider<GroceryApi> secondaryApiProvider;
    private final javax.inject.Provider<FoodDatabase> localDataSourceProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    public FoodRepositoryFactory(
            javax.inject.Provider<FoodApi> apiServiceProvider,
            javax.inject.Provider<GroceryApi> secondaryApiProvider,
            javax.inject.Provider<FoodDatabase> localDataSourceProvider,
            javax.inject.Provider<SharedPreferences> preferencesProvider,
            javax.inject.Provider<Gson> gsonProvider
    ) {
        this.apiServiceProvider = apiServiceProvider;
        this.secondaryApiProvider = secondaryApiProvider;
        this.localDataSourceProvider = localDataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public static FoodRepositoryFactory create(
            javax.inject.Provider<FoodApi> apiServiceProvider,
            javax.inject.Provider<GroceryApi> secondaryApiProvider,
            javax.inject.Provider<FoodDatabase> localDataSourceProvider,
            javax.inject.Provider<SharedPreferences> preferencesProvider,
            javax.inject.Provider<Gson> gsonProvider
    ) {
        // Only stores the providers; no dependency is resolved yet.
        return new FoodRepositoryFactory(apiServiceProvider, secondaryApiProvider, localDataSourceProvider, preferencesProvider, gsonProvider);
    }

    public static FoodRepositoryImpl newInstance(
            FoodApi apiService,
            GroceryApi secondaryApiService,
            FoodDatabase localDataSource,
            SharedPreferences preferences,
            Gson gson
    ) {
        return new FoodRepositoryImpl(apiService, secondaryApiService, localDataSource, preferences, gson);
    }

    @Override
    public FoodRepositoryImpl get() {
        // The order FoodApi, GroceryApi, FoodDatabase, SharedPreferences, Gson mirrors
        // newInstance's parameters. For example, secondaryApiProvider feeds the second slot,
        // secondaryApiService.
        return newInstance(apiServiceProvider.get(), secondaryApiProvider.get(), localDataSourceProvider.get(), preferencesProvider.get(), gsonProvider.get());
    }
}
