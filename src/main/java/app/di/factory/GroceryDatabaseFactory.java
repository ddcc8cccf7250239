/*
 * Exposes the GroceryDatabaseImpl from the provider as a CartStore through
 * AppModule.provideGroceryDatabase, which returns the same object. As a result, get() hands back
 * whatever instance the provider gives, shared or new.
 */
package app.di.factory;

import app.cart.CartStore;
import app.cart.GroceryDatabaseImpl;

public final class GroceryDatabaseFactory implements dagger.internal.Factory<CartStore> {
    private final AppModule module;

    private final javax.inject.Provider<GroceryDatabaseImpl> provider;

    public GroceryDatabaseFactory(AppModule module, javax.inject.Provider<GroceryDatabaseImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static GroceryDatabaseFactory create(AppModule module,
            javax.inject.Provider<GroceryDatabaseImpl> provider) {
        return new GroceryDatabaseFactory(module, provider);
    }

    public static CartStore provideGroceryDatabase(AppModule instance,
            GroceryDatabaseImpl groceryDatabase) {
        // A null from the module throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGroceryDatabase(groceryDatabase));
    }

    @Override
    public CartStore get() {
        return provideGroceryDatabase(module, provider.get());
    }
}
