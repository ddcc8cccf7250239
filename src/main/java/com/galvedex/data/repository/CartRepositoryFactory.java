package com.galvedex.data.repository;

import database.FoodDatabase;

import app.network.user.GroceryApi;

/**
 * This builds a GroceryRepositoryImpl from the grocery API and the food database. Each get()
 * creates a new instance.
 */
public final class CartRepositoryFactory implements lh.d_2<GroceryRepositoryImpl> {
    private final bi.a_2<GroceryApi> cartServiceProvider;
    private final bi.a_2<FoodDatabase> utilityProvider;

    public CartRepositoryFactory(
            bi.a_2<GroceryApi> cartServiceProvider,
            bi.a_2<FoodDatabase> utilityProvider
    ) {
        this.cartServiceProvider = cartServiceProvider;
        this.utilityProvider = utilityProvider;
    }

    public static CartRepositoryFactory create(
            bi.a_2<GroceryApi> cartServiceProvider,
            bi.a_2<FoodDatabase> utilityProvider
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
        return newInstance(cartServiceProvider.get(), utilityProvider.get());
    }
}
