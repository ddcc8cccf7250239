/*
 * Dagger factory that builds a GroceryDatabaseImpl from a FoodDatabase. create wraps a provider,
 * and newInstance constructs the object directly from a database. get asks the provider for a
 * database on each call and passes it to newInstance.
 */
package app.cart;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.galvedex.data.local.food.FoodDatabase;

public final class CartStoreFactory implements Factory<GroceryDatabaseImpl> {
    private final Provider<FoodDatabase> localSourceProvider;

    public CartStoreFactory(Provider<FoodDatabase> provider) {
        this.localSourceProvider = provider;
    }

    public static CartStoreFactory create(Provider<FoodDatabase> provider) {
        return new CartStoreFactory(provider);
    }

    public static GroceryDatabaseImpl newInstance(FoodDatabase foodDatabase) {
        return new GroceryDatabaseImpl(foodDatabase);
    }

    @Override
    public GroceryDatabaseImpl get() {
        return newInstance(this.localSourceProvider.get());
    }
}
