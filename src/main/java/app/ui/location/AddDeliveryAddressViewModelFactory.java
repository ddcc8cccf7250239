package app.ui.location;

import bi.a_2;

import com.galvedex.food.ui.deliveryaddress.add.AddDeliveryAddressViewModel;

import com.galvedex.data.repository.UserRepository;

import app.notifications.LocationManager;

import lh.d_2;

/**
 * Each get() builds a new view model and resolves both providers again. Nothing is cached.
 */
public final class AddDeliveryAddressViewModelFactory implements d_2<AddDeliveryAddressViewModel> {
  private final a_2<LocationManager> useCaseProvider;

  private final a_2<UserRepository> repositoryProvider;

  public AddDeliveryAddressViewModelFactory(a_2<LocationManager> useCaseProvider,
      a_2<UserRepository> repositoryProvider) {
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static AddDeliveryAddressViewModelFactory create(a_2<LocationManager> useCaseProvider,
      a_2<UserRepository> repositoryProvider) {
    return new AddDeliveryAddressViewModelFactory(useCaseProvider, repositoryProvider);
  }

  /**
   * The argument order matches the view model constructor, with LocationManager first. Static so
   * callers holding both dependencies need no factory instance.
   */
  public static AddDeliveryAddressViewModel newInstance(LocationManager useCase,
      UserRepository repository) {
    return new AddDeliveryAddressViewModel(useCase, repository);
  }

  @Override
  public AddDeliveryAddressViewModel get() {
    return newInstance(this.useCaseProvider.get(), this.repositoryProvider.get());
  }
}
