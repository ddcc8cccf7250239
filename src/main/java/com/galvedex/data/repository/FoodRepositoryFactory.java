package com.galvedex.data.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import database.FoodDatabase;

import app.network.user.FoodApi;
import app.network.user.GroceryApi;

/**
 * Each get() asks all five providers and builds a new repository. newInstance takes the same five
 * values in the same order.
 */
public final class FoodRepositoryFactory implements lh.d_2<FoodRepositoryImpl> {
    private final bi.a_2<FoodApi> apiServiceProvider;
    private final bi.a_2<GroceryApi> secondaryApiProvider;
    private final bi.a_2<FoodDatabase> localDataSourceProvider;
    private final bi.a_2<SharedPreferences> preferencesProvider;
    private final bi.a_2<Gson> gsonProvider;

    public FoodRepositoryFactory(
            bi.a_2<FoodApi> apiServiceProvider,
            bi.a_2<GroceryApi> secondaryApiProvider,
            bi.a_2<FoodDatabase> localDataSourceProvider,
            bi.a_2<SharedPreferences> preferencesProvider,
            bi.a_2<Gson> gsonProvider
    ) {
        this.apiServiceProvider = apiServiceProvider;
        this.secondaryApiProvider = secondaryApiProvider;
        this.localDataSourceProvider = localDataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public static FoodRepositoryFactory create(
            bi.a_2<FoodApi> apiServiceProvider,
            bi.a_2<GroceryApi> secondaryApiProvider,
            bi.a_2<FoodDatabase> localDataSourceProvider,
            bi.a_2<SharedPreferences> preferencesProvider,
            bi.a_2<Gson> gsonProvider
    ) {
        return new FoodRepositoryFactory(apiServiceProvider, secondaryApiProvider, localDataSourceProvider, preferencesProvider, gsonProvider);
    }

    /**
     * The argument order must match the FoodRepositoryImpl constructor: food API, grocery API,
     * database, preferences, Gson.
     */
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
        return newInstance(apiServiceProvider.get(), secondaryApiProvider.get(), localDataSourceProvider.get(), preferencesProvider.get(), gsonProvider.get());
    }
}
