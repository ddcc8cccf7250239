/*
 * Supplies a DeviceAddressStore for Dagger. get() takes a SharedPrefsDeviceAddressStore from the
 * provider and hands it to RepositoryModule.provideDeviceRepository through the static
 * provideInstance. provideInstance can also be called directly with an instance already built.
 */
package app.di.factory;

import javax.inject.Provider;
import com.galvedex.data.repository.DeviceAddressStore;
import com.galvedex.data.repository.SharedPrefsDeviceAddressStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDeviceRepositoryFactory implements Factory<DeviceAddressStore> {
  private final RepositoryModule module;

  private final Provider<SharedPrefsDeviceAddressStore> provider;

  public ProvideDeviceRepositoryFactory(RepositoryModule module,
      Provider<SharedPrefsDeviceAddressStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideDeviceRepositoryFactory create(RepositoryModule module,
      Provider<SharedPrefsDeviceAddressStore> provider) {
    return new ProvideDeviceRepositoryFactory(module, provider);
  }

  public static DeviceAddressStore provideInstance(RepositoryModule module,
      SharedPrefsDeviceAddressStore provider) {
    return Preconditions.checkNotNullFromProvides(module.provideDeviceRepository(provider));
  }

  @Override
  public DeviceAddressStore get() {
    // The provider is queried on each call, not in the constructor, so building the factory does
    // not build the store.
    return provideInstance(module, provider.get());
  }
}
