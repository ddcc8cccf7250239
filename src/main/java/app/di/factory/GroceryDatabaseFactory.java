package app.di.factory;

import app.cart.CartStore;
import app.cart.GroceryDatabaseImpl;

/**
 * Binds CartStore, not a grocery-named type. Each get() takes a GroceryDatabaseImpl from the
 * provider and calls the module again.
 */
public final class GroceryDatabaseFactory implements lh.d_2<CartStore> {
    private final AppModule module;

    private final bi.a_2<GroceryDatabaseImpl> provider;

    public GroceryDatabaseFactory(AppModule module, bi.a_2<GroceryDatabaseImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static GroceryDatabaseFactory create(AppModule module,
            bi.a_2<GroceryDatabaseImpl> provider) {
        return new GroceryDatabaseFactory(module, provider);
    }

    public static CartStore provideGroceryDatabase(AppModule instance,
            GroceryDatabaseImpl groceryDatabase) {
        return lh.g_2.f(instance.provideGroceryDatabase(groceryDatabase));
    }

    @Override
    public CartStore get() {
        return provideGroceryDatabase(module, provider.get());
    }
}
