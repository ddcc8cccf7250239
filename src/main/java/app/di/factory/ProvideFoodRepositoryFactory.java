/*
 * Supplies a FoodRepository for Dagger by handing a FoodRepositoryImpl from the provider to
 * RepositoryModule.provideFoodRepository. create and the constructor just store both inputs, and
 * get() resolves them on every call.
 */
package app.di.factory;

import javax.inject.Provider;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.FoodRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFoodRepositoryFactory implements Factory<FoodRepository> {
  private final RepositoryModule module;

  private final Provider<FoodRepositoryImpl> provider;

  public ProvideFoodRepositoryFactory(RepositoryModule module,
      Provider<FoodRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideFoodRepositoryFactory create(RepositoryModule module,
      Provider<FoodRepositoryImpl> provider) {
    return new ProvideFoodRepositoryFactory(module, provider);
  }

  public static FoodRepository provideInstance(RepositoryModule module,
      FoodRepositoryImpl provider) {
    // The module's return value is checked for null here, so a null result throws instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideFoodRepository(provider));
  }

  @Override
  public FoodRepository get() {
    return provideInstance(module, provider.get());
  }
}
