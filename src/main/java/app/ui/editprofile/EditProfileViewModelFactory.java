/*
 * Dagger factory for EditProfileViewModel that holds nine providers. On each get it reads one
 * value from each provider and passes them by position to newInstance, which calls the view model
 * constructor. create is a static entry point that does the same as the constructor. Because every
 * argument goes by position, the parameter order in the constructor, create, newInstance and get
 * must stay aligned with the view model's constructor. Several field names do not match their
 * provider types, so go by the types when wiring.
 */
package app.ui.editprofile;

import android.app.Application;

import javax.inject.Provider;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.MiscRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.editprofile.EditProfileViewModel;

import app.chat.ZohoChatManager;

import dagger.internal.Factory;

import app.notifications.LocationManager;

import app.network.user.SocketManager;
import app.network.user.TopicSubscriber;

import com.galvedex.data.local.food.FoodDatabase;

public final class EditProfileViewModelFactory implements Factory<EditProfileViewModel> {
  private final Provider<UserRepository> userRepository;

  private final Provider<MiscRepository> dataRepository;

  /**
   * Despite its name, this provider supplies a TopicSubscriber, which is passed as the third
   * argument.
   */
  private final Provider<TopicSubscriber> orderRepository;

  private final Provider<SocketManager> networkManager;

  /**
   * Supplies the FoodDatabase, which is passed as the fifth argument.
   */
  private final Provider<FoodDatabase> preferenceStorage;

  private final Provider<FoodRepository> localRepository;

  private final Provider<Application> application;

  /**
   * Supplies the LocationManager, which is passed as the eighth argument.
   */
  private final Provider<LocationManager> resourceProvider;

  /**
   * Supplies the ZohoChatManager, which is passed as the last argument.
   */
  private final Provider<ZohoChatManager> analyticsTracker;

  public EditProfileViewModelFactory(Provider<UserRepository> userRepository,
      Provider<MiscRepository> dataRepository, Provider<TopicSubscriber> orderRepository,
      Provider<SocketManager> networkManager, Provider<FoodDatabase> preferenceStorage,
      Provider<FoodRepository> localRepository, Provider<Application> application,
      Provider<LocationManager> resourceProvider, Provider<ZohoChatManager> analyticsTracker) {
    this.userRepository = userRepository;
    this.dataRepository = dataRepository;
    this.orderRepository = orderRepository;
    this.networkManager = networkManager;
    this.preferenceStorage = preferenceStorage;
    this.localRepository = localRepository;
    this.application = application;
    this.resourceProvider = resourceProvider;
    this.analyticsTracker = analyticsTracker;
  }

  public static EditProfileViewModelFactory create(Provider<UserRepository> userRepository,
      Provider<MiscRepository> dataRepository, Provider<TopicSubscriber> orderRepository,
      Provider<SocketManager> networkManager, Provider<FoodDatabase> preferenceStorage,
      Provider<FoodRepository> localRepository, Provider<Application> application,
      Provider<LocationManager> resourceProvider, Provider<ZohoChatManager> analyticsTracker) {
    return new EditProfileViewModelFactory(userRepository, dataRepository, orderRepository, networkManager, preferenceStorage, localRepository, application, resourceProvider, analyticsTracker);
  }

  public static EditProfileViewModel newInstance(UserRepository userRepository,
      MiscRepository dataRepository, TopicSubscriber orderRepository, SocketManager networkManager,
      FoodDatabase preferenceStorage, FoodRepository localRepository, Application application,
      LocationManager resourceProvider, ZohoChatManager analyticsTracker) {
    // Arguments go to the constructor in exactly this order, and two arguments of the same type
    // would not be caught if they were swapped.
    return new EditProfileViewModel(userRepository, dataRepository, orderRepository, networkManager, preferenceStorage, localRepository, application, resourceProvider, analyticsTracker);
  }

  @Override
  public EditProfileViewModel get() {
    // The nine providers are read left to right on each call, so a provider that builds new
    // objects gives each view model its own instance.
    return newInstance(userRepository.get(), dataRepository.get(), orderRepository.get(), networkManager.get(), preferenceStorage.get(), localRepository.get(), application.get(), resourceProvider.get(), analyticsTracker.get());
  }
}
