package app.ui.editprofile;

import android.app.Application;

import bi.a_2;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.MiscRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.editprofile.EditProfileViewModel;

import app.chat.ZohoChatManager;

import lh.d_2;

import app.notifications.LocationManager;

import app.network.user.SocketManager;
import app.network.user.TopicSubscriber;

import database.FoodDatabase;

/**
 * Holds providers, not instances. get() asks every provider for a value and builds a new
 * EditProfileViewModel on each call.
 */
public final class EditProfileViewModelFactory implements d_2<EditProfileViewModel> {
  /**
   * Field names do not match their types; for example, orderRepository holds a TopicSubscriber and
   * analyticsTracker a ZohoChatManager. Go by the types. Constructor, create, newInstance and the
   * EditProfileViewModel constructor all take the nine values in the same order.
   */
  private final a_2<UserRepository> userRepository;

  private final a_2<MiscRepository> dataRepository;

  private final a_2<TopicSubscriber> orderRepository;

  private final a_2<SocketManager> networkManager;

  private final a_2<FoodDatabase> preferenceStorage;

  private final a_2<FoodRepository> localRepository;

  private final a_2<Application> application;

  private final a_2<LocationManager> resourceProvider;

  private final a_2<ZohoChatManager> analyticsTracker;

  public EditProfileViewModelFactory(a_2<UserRepository> userRepository,
      a_2<MiscRepository> dataRepository, a_2<TopicSubscriber> orderRepository,
      a_2<SocketManager> networkManager, a_2<FoodDatabase> preferenceStorage,
      a_2<FoodRepository> localRepository, a_2<Application> application,
      a_2<LocationManager> resourceProvider, a_2<ZohoChatManager> analyticsTracker) {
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

  public static EditProfileViewModelFactory create(a_2<UserRepository> userRepository,
      a_2<MiscRepository> dataRepository, a_2<TopicSubscriber> orderRepository,
      a_2<SocketManager> networkManager, a_2<FoodDatabase> preferenceStorage,
      a_2<FoodRepository> localRepository, a_2<Application> application,
      a_2<LocationManager> resourceProvider, a_2<ZohoChatManager> analyticsTracker) {
    return new EditProfileViewModelFactory(userRepository, dataRepository, orderRepository, networkManager, preferenceStorage, localRepository, application, resourceProvider, analyticsTracker);
  }

  /**
   * Builds directly from ready instances; all nine types differ, so a reordering mistake fails to
   * compile instead of passing the wrong dependency.
   */
  public static EditProfileViewModel newInstance(UserRepository userRepository,
      MiscRepository dataRepository, TopicSubscriber orderRepository, SocketManager networkManager,
      FoodDatabase preferenceStorage, FoodRepository localRepository, Application application,
      LocationManager resourceProvider, ZohoChatManager analyticsTracker) {
    return new EditProfileViewModel(userRepository, dataRepository, orderRepository, networkManager, preferenceStorage, localRepository, application, resourceProvider, analyticsTracker);
  }

  @Override
  public EditProfileViewModel get() {
    return newInstance(userRepository.get(), dataRepository.get(), orderRepository.get(), networkManager.get(), preferenceStorage.get(), localRepository.get(), application.get(), resourceProvider.get(), analyticsTracker.get());
  }
}
