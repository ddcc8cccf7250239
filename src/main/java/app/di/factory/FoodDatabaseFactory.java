/*
 * Supplies FoodDatabase by taking a FoodDatabaseImpl from the provider and passing it through
 * AppModule.provideFoodDatabase, which returns that same object under the FoodDatabase type.
 * Whether get() yields one shared instance or a new one each time depends only on what the
 * provider hands back.
 */
package app.di.factory;

import com.galvedex.data.local.food.FoodDatabase;
import com.galvedex.data.local.food.FoodDatabaseImpl;

public final class FoodDatabaseFactory implements dagger.internal.Factory<FoodDatabase> {
    private final AppModule module;

    private final javax.inject.Provider<FoodDatabaseImpl> provider;

    public FoodDatabaseFactory(AppModule module, javax.inject.Provider<FoodDatabaseImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FoodDatabaseFactory create(AppModule module,
            javax.inject.Provider<FoodDatabaseImpl> provider) {
        return new FoodDatabaseFactory(module, provider);
    }

    public static FoodDatabase provideFoodDatabase(AppModule instance,
            FoodDatabaseImpl foodDatabase) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFoodDatabase(foodDatabase));
    }

    @Override
    public FoodDatabase get() {
        return provideFoodDatabase(module, provider.get());
    }
}
