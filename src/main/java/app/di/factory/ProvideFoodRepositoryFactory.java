package app.di.factory;

import bi.a_2;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.FoodRepositoryImpl;
import lh.d_2;
import lh.g_2;

/**
 * Builds the FoodRepository binding through the module's provideFoodRepository and a
 * FoodRepositoryImpl provider. No result is kept.
 */
public final class ProvideFoodRepositoryFactory implements d_2<FoodRepository> {
  private final RepositoryModule module;

  private final a_2<FoodRepositoryImpl> provider;

  public ProvideFoodRepositoryFactory(RepositoryModule module,
      a_2<FoodRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideFoodRepositoryFactory create(RepositoryModule module,
      a_2<FoodRepositoryImpl> provider) {
    return new ProvideFoodRepositoryFactory(module, provider);
  }

  /**
   * Static so a caller holding a FoodRepositoryImpl can build the binding without a factory.
   */
  public static FoodRepository provideInstance(RepositoryModule module,
      FoodRepositoryImpl provider) {
    return g_2.f(module.provideFoodRepository(provider));
  }

  @Override
  public FoodRepository get() {
    // Resolves the provider again on every call.
    return provideInstance(module, provider.get());
  }
}
