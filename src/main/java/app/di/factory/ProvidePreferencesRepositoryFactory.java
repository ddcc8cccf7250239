package app.di.factory;

import android.content.SharedPreferences;

import bi.a_2;
import com.galvedex.data.repository.DebugUrlStore;
import lh.d_2;
import lh.g_2;

/**
 * The DebugUrlStore comes from the module's provideGroupPreferences method, which is given the
 * provided SharedPreferences.
 */
public final class ProvidePreferencesRepositoryFactory implements d_2<DebugUrlStore> {
  private final RepositoryModule module;

  private final a_2<SharedPreferences> provider;

  public ProvidePreferencesRepositoryFactory(RepositoryModule module,
      a_2<SharedPreferences> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvidePreferencesRepositoryFactory create(RepositoryModule module,
      a_2<SharedPreferences> provider) {
    return new ProvidePreferencesRepositoryFactory(module, provider);
  }

  /**
   * Static so a caller holding SharedPreferences can build the store without a factory instance.
   */
  public static DebugUrlStore provideInstance(RepositoryModule module,
      SharedPreferences provider) {
    return g_2.f(module.provideGroupPreferences(provider));
  }

  @Override
  public DebugUrlStore get() {
    // Resolves SharedPreferences again on every call.
    return provideInstance(module, provider.get());
  }
}
