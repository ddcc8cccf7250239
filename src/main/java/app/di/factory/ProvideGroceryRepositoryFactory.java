/*
 * Supplies a GroceryRepository for Dagger. Each get() fetches a GroceryRepositoryImpl from the
 * provider and passes it through RepositoryModule.provideGroceryRepository, whose result must be
 * non-null or the precondition check throws.
 */
package app.di.factory;

import javax.inject.Provider;
import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.GroceryRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGroceryRepositoryFactory implements Factory<GroceryRepository> {
  private final RepositoryModule module;

  private final Provider<GroceryRepositoryImpl> provider;

  public ProvideGroceryRepositoryFactory(RepositoryModule module,
      Provider<GroceryRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideGroceryRepositoryFactory create(RepositoryModule module,
      Provider<GroceryRepositoryImpl> provider) {
    return new ProvideGroceryRepositoryFactory(module, provider);
  }

  /**
   * Being static, this can be called with an implementation already in hand, with no provider
   * involved.
   */
  public static GroceryRepository provideInstance(RepositoryModule module,
      GroceryRepositoryImpl provider) {
    return Preconditions.checkNotNullFromProvides(module.provideGroceryRepository(provider));
  }

  @Override
  public GroceryRepository get() {
    return provideInstance(module, provider.get());
  }
}
