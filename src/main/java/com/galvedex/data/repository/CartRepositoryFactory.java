/*
 * Dagger factory for GroceryRepositoryImpl, built from a GroceryApi and a FoodDatabase supplied by
 * two providers. Each get() queries both providers and constructs a new repository, and
 * newInstance does the same from values already resolved.
 */
package com.galvedex.data.repository;

import com.galvedex.data.local.food.FoodDatabase;

import app.network.user.GroceryApi;

public final class CartRepositoryFactory implements dagger.internal.Factory<GroceryRepositoryImpl> {
    private final javax.inject.Provider<GroceryApi> cartServiceProvider;
    private final javax.inject.Provider<FoodDatabase> utilityProvider;

    public CartRepositoryFactory(
            javax.inject.Provider<GroceryApi> cartServiceProvider,
            javax.inject.Provider<FoodDatabase> utilityProvider
    ) {
        this.cartServiceProvider = cartServiceProvider;
        this.utilityProvider = utilityProvider;
    }

    public static CartRepositoryFactory create(
            javax.inject.Provider<GroceryApi> cartServiceProvider,
            javax.inject.Provider<FoodDatabase> utilityProvider
    ) {
        return new CartRepositoryFactory(cartServiceProvider, utilityProvider);
    }

    public static GroceryRepositoryImpl newInstance(
            GroceryApi cartService,
            FoodDatabase utility
    ) {
        return new GroceryRepositoryImpl(cartService, utility);
    }

    @Override
    public GroceryRepositoryImpl get() {
        // Arguments follow constructor order, API first and database second. Each provider is
        // asked once per call, so any sharing of instances depends on the providers.
        return newInstance(cartServiceProvider.get(), utilityProvider.get());
    }
}
