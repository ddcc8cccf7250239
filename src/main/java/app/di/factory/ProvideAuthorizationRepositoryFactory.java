/*
 * Builds an AuthTokenStore for Dagger. Each get() pulls a SharedPrefsAuthTokenStore from the
 * provider and passes it through provideInstance to
 * RepositoryModule.provideAuthorizationRepository. The constructor and create only store the
 * module and provider, and nothing is resolved until get() runs.
 */
package app.di.factory;

import javax.inject.Provider;
import com.galvedex.data.repository.AuthTokenStore;
import com.galvedex.data.repository.SharedPrefsAuthTokenStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAuthorizationRepositoryFactory implements Factory<AuthTokenStore> {
  private final RepositoryModule module;

  private final Provider<SharedPrefsAuthTokenStore> provider;

  public ProvideAuthorizationRepositoryFactory(RepositoryModule module,
      Provider<SharedPrefsAuthTokenStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideAuthorizationRepositoryFactory create(RepositoryModule module,
      Provider<SharedPrefsAuthTokenStore> provider) {
    return new ProvideAuthorizationRepositoryFactory(module, provider);
  }

  public static AuthTokenStore provideInstance(RepositoryModule module,
      SharedPrefsAuthTokenStore provider) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null store.
    return Preconditions.checkNotNullFromProvides(module.provideAuthorizationRepository(provider));
  }

  @Override
  public AuthTokenStore get() {
    return provideInstance(module, provider.get());
  }
}
