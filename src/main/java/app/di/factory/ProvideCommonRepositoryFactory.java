/*
 * Builds a MiscRepository for Dagger by passing a CommonRepositoryImpl from the provider to
 * RepositoryModule.provideCommonRepository. Each get() repeats that lookup. Whether it yields a
 * new object each time rests with the provider and the module, not with this class.
 */
package app.di.factory;

import javax.inject.Provider;
import com.galvedex.data.repository.CommonRepositoryImpl;
import com.galvedex.data.repository.MiscRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCommonRepositoryFactory implements Factory<MiscRepository> {
  private final RepositoryModule module;

  private final Provider<CommonRepositoryImpl> provider;

  public ProvideCommonRepositoryFactory(RepositoryModule module,
      Provider<CommonRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideCommonRepositoryFactory create(RepositoryModule module,
      Provider<CommonRepositoryImpl> provider) {
    return new ProvideCommonRepositoryFactory(module, provider);
  }

  public static MiscRepository provideInstance(RepositoryModule module,
      CommonRepositoryImpl provider) {
    // A null from provideCommonRepository ends in an exception from the precondition check.
    return Preconditions.checkNotNullFromProvides(module.provideCommonRepository(provider));
  }

  @Override
  public MiscRepository get() {
    return provideInstance(module, provider.get());
  }
}
