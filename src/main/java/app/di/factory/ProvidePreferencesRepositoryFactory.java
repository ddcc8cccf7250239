/*
 * Supplies a DebugUrlStore for Dagger by passing SharedPreferences from the provider to
 * RepositoryModule.provideGroupPreferences. The SharedPreferences object is resolved from the
 * provider again on each get().
 */
package app.di.factory;

import android.content.SharedPreferences;

import javax.inject.Provider;
import com.galvedex.data.repository.DebugUrlStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePreferencesRepositoryFactory implements Factory<DebugUrlStore> {
  private final RepositoryModule module;

  private final Provider<SharedPreferences> provider;

  public ProvidePreferencesRepositoryFactory(RepositoryModule module,
      Provider<SharedPreferences> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvidePreferencesRepositoryFactory create(RepositoryModule module,
      Provider<SharedPreferences> provider) {
    return new ProvidePreferencesRepositoryFactory(module, provider);
  }

  public static DebugUrlStore provideInstance(RepositoryModule module,
      SharedPreferences provider) {
    // checkNotNullFromProvides turns a null return from provideGroupPreferences into an exception.
    return Preconditions.checkNotNullFromProvides(module.provideGroupPreferences(provider));
  }

  @Override
  public DebugUrlStore get() {
    return provideInstance(module, provider.get());
  }
}
