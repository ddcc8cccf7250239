package app.di.factory;

import bi.a_2;
import com.galvedex.data.repository.CommonRepositoryImpl;
import com.galvedex.data.repository.MiscRepository;
import lh.d_2;
import lh.g_2;

/**
 * Builds the MiscRepository binding through the module's provideCommonRepository and a
 * CommonRepositoryImpl provider. No result is kept here.
 */
public final class ProvideCommonRepositoryFactory implements d_2<MiscRepository> {
  private final RepositoryModule module;

  private final a_2<CommonRepositoryImpl> provider;

  public ProvideCommonRepositoryFactory(RepositoryModule module,
      a_2<CommonRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideCommonRepositoryFactory create(RepositoryModule module,
      a_2<CommonRepositoryImpl> provider) {
    return new ProvideCommonRepositoryFactory(module, provider);
  }

  /**
   * Static so a caller holding a resolved CommonRepositoryImpl can use it without a factory
   * instance.
   */
  public static MiscRepository provideInstance(RepositoryModule module,
      CommonRepositoryImpl provider) {
    return g_2.f(module.provideCommonRepository(provider));
  }

  @Override
  public MiscRepository get() {
    // Each call resolves the provider again and calls the module again.
    return provideInstance(module, provider.get());
  }
}
