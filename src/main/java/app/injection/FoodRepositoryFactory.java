/*
 * Dagger factory that builds a RestaurantDetailsCartManager by taking a FoodDatabase and a Gson
 * from their providers and handing them to FoodRepositoryModule.provideFoodRepository. The static
 * create only forwards to the constructor, get performs one provision, and the static proxy runs
 * the same provision with arguments already resolved.
 */
package app.injection;

import com.google.gson.Gson;

import app.food.cart.RestaurantDetailsCartManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.galvedex.data.local.food.FoodDatabase;
import javax.inject.Provider;

public final class FoodRepositoryFactory implements Factory<RestaurantDetailsCartManager> {
    private final FoodRepositoryModule module;

    private final Provider<FoodDatabase> foodDatabaseProvider;

    private final Provider<Gson> gsonProvider;

    public FoodRepositoryFactory(FoodRepositoryModule module,
                                 Provider<FoodDatabase> foodDatabaseProvider,
                                 Provider<Gson> gsonProvider) {
        this.module = module;
        this.foodDatabaseProvider = foodDatabaseProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Resolves both providers on every call and caches nothing, so each call reaches the module
     * again; with the module shown that yields a new cart manager each time.
     */
    @Override
    public RestaurantDetailsCartManager get() {
        return proxyProvideFoodRepository(module, foodDatabaseProvider.get(), gsonProvider.get());
    }

    public static FoodRepositoryFactory create(FoodRepositoryModule module,
                                               Provider<FoodDatabase> foodDatabaseProvider,
                                               Provider<Gson> gsonProvider) {
        return new FoodRepositoryFactory(module, foodDatabaseProvider, gsonProvider);
    }

    public static RestaurantDetailsCartManager proxyProvideFoodRepository(FoodRepositoryModule instance,
                                                                          FoodDatabase foodDatabase,
                                                                          Gson gson) {
        // Throws NullPointerException if the module returns null, so a null never reaches an
        // injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideFoodRepository(foodDatabase, gson));
    }
}
