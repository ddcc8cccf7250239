package app.di.factory;

import bi.a_2;
import com.galvedex.data.repository.DeviceAddressStore;
import com.galvedex.data.repository.SharedPrefsDeviceAddressStore;
import lh.d_2;
import lh.g_2;

/**
 * Builds the DeviceAddressStore binding from the module's provideDeviceRepository and a
 * SharedPrefsDeviceAddressStore provider. No instance is kept here.
 */
public final class ProvideDeviceRepositoryFactory implements d_2<DeviceAddressStore> {
  private final RepositoryModule module;

  private final a_2<SharedPrefsDeviceAddressStore> provider;

  public ProvideDeviceRepositoryFactory(RepositoryModule module,
      a_2<SharedPrefsDeviceAddressStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideDeviceRepositoryFactory create(RepositoryModule module,
      a_2<SharedPrefsDeviceAddressStore> provider) {
    return new ProvideDeviceRepositoryFactory(module, provider);
  }

  /**
   * Static so a caller holding a resolved store can build the binding without creating a factory.
   */
  public static DeviceAddressStore provideInstance(RepositoryModule module,
      SharedPrefsDeviceAddressStore provider) {
    return g_2.f(module.provideDeviceRepository(provider));
  }

  @Override
  public DeviceAddressStore get() {
    // Asks the provider again and calls the module again on every call.
    return provideInstance(module, provider.get());
  }
}
