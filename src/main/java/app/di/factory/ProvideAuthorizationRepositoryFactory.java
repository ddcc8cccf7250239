package app.di.factory;

import bi.a_2;
import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.SharedPrefsAuthTokenStore;
import lh.d_2;
import lh.g_2;

/**
 * Builds the AuthTokenStore binding from the module's provideAuthorizationRepository and a
 * SharedPrefsAuthTokenStore provider. The factory keeps no instance of its own.
 */
public final class ProvideAuthorizationRepositoryFactory implements d_2<AuthTokenStore> {
  private final RepositoryModule module;

  private final a_2<SharedPrefsAuthTokenStore> provider;

  public ProvideAuthorizationRepositoryFactory(RepositoryModule module,
      a_2<SharedPrefsAuthTokenStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideAuthorizationRepositoryFactory create(RepositoryModule module,
      a_2<SharedPrefsAuthTokenStore> provider) {
    return new ProvideAuthorizationRepositoryFactory(module, provider);
  }

  /**
   * Static so a caller that already holds the store can build the binding without creating a
   * factory.
   */
  public static AuthTokenStore provideInstance(RepositoryModule module,
      SharedPrefsAuthTokenStore provider) {
    return g_2.f(module.provideAuthorizationRepository(provider));
  }

  @Override
  public AuthTokenStore get() {
    // Resolves the provider again on every call.
    return provideInstance(module, provider.get());
  }
}
