package app.di.factory;

import bi.a_2;
import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.GroceryRepositoryImpl;
import lh.d_2;
import lh.g_2;

/**
 * Builds the GroceryRepository binding from the module's provideGroceryRepository and a
 * GroceryRepositoryImpl provider. The factory keeps no instance.
 */
public final class ProvideGroceryRepositoryFactory implements d_2<GroceryRepository> {
  private final RepositoryModule module;

  private final a_2<GroceryRepositoryImpl> provider;

  public ProvideGroceryRepositoryFactory(RepositoryModule module,
      a_2<GroceryRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideGroceryRepositoryFactory create(RepositoryModule module,
      a_2<GroceryRepositoryImpl> provider) {
    return new ProvideGroceryRepositoryFactory(module, provider);
  }

  /**
   * Static so a caller holding a resolved GroceryRepositoryImpl can use it without creating a
   * factory.
   */
  public static GroceryRepository provideInstance(RepositoryModule module,
      GroceryRepositoryImpl provider) {
    return g_2.f(module.provideGroceryRepository(provider));
  }

  @Override
  public GroceryRepository get() {
    // Each call resolves the provider again and calls the module again.
    return provideInstance(module, provider.get());
  }
}
