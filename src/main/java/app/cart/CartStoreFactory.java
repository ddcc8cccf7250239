package app.cart;

import bi.a_2;

import dagger.internal.Factory;

import database.FoodDatabase;

/**
 * Produces GroceryDatabaseImpl instances, not a CartStore.
 */
public final class CartStoreFactory implements Factory<GroceryDatabaseImpl> {
    private final a_2<FoodDatabase> localSourceProvider;

    public CartStoreFactory(a_2<FoodDatabase> provider) {
        this.localSourceProvider = provider;
    }

    public static CartStoreFactory create(a_2<FoodDatabase> provider) {
        return new CartStoreFactory(provider);
    }

    public static GroceryDatabaseImpl newInstance(FoodDatabase foodDatabase) {
        return new GroceryDatabaseImpl(foodDatabase);
    }

    @Override
    public GroceryDatabaseImpl get() {
        // Fetches a FoodDatabase from the provider on each call and builds a new instance, caching
        // nothing.
        return newInstance(this.localSourceProvider.get());
    }
}
