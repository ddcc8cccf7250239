/*
 * Creates AddDeliveryAddressViewModel instances for Dagger from a LocationManager and a
 * UserRepository. get() resolves both providers on every call and passes them to newInstance,
 * which calls the constructor directly. Unlike the repository factories, no module method or null
 * check sits in between.
 */
package app.ui.location;

import javax.inject.Provider;

import com.galvedex.food.ui.deliveryaddress.add.AddDeliveryAddressViewModel;

import com.galvedex.data.repository.UserRepository;

import app.notifications.LocationManager;

import dagger.internal.Factory;

public final class AddDeliveryAddressViewModelFactory implements Factory<AddDeliveryAddressViewModel> {
  private final Provider<LocationManager> useCaseProvider;

  private final Provider<UserRepository> repositoryProvider;

  public AddDeliveryAddressViewModelFactory(Provider<LocationManager> useCaseProvider,
      Provider<UserRepository> repositoryProvider) {
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static AddDeliveryAddressViewModelFactory create(Provider<LocationManager> useCaseProvider,
      Provider<UserRepository> repositoryProvider) {
    return new AddDeliveryAddressViewModelFactory(useCaseProvider, repositoryProvider);
  }

  public static AddDeliveryAddressViewModel newInstance(LocationManager useCase,
      UserRepository repository) {
    return new AddDeliveryAddressViewModel(useCase, repository);
  }

  @Override
  public AddDeliveryAddressViewModel get() {
    // The LocationManager is resolved before the UserRepository, in the constructor's argument
    // order.
    return newInstance(this.useCaseProvider.get(), this.repositoryProvider.get());
  }
}
