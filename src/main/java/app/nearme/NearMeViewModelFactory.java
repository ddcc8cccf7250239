/*
 * A Dagger Factory that builds a NearMeViewModel from five injected dependencies. Each get call
 * pulls a current value from every Provider and passes it to newInstance, so whether instances are
 * shared depends on the providers' own scopes. The static create builds the factory itself, and
 * newInstance constructs the view model directly from ready dependencies.
 */
package app.nearme;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.nearme.NearMeViewModel;

import app.network.user.TopicSubscriber;
import app.notifications.LocationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.galvedex.data.local.food.FoodDatabase;

public final class NearMeViewModelFactory implements Factory<NearMeViewModel> {
    private final Provider<FoodRepository> foodRepositoryProvider;
    private final Provider<FoodDatabase> foodDatabaseProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<TopicSubscriber> topicSubscriberProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * The parameters arrive in the order food repository, user repository, database, location
     * manager, topic subscriber. get passes them on in that same order, which matches the
     * NearMeViewModel constructor.
     */
    public NearMeViewModelFactory(Provider<FoodRepository> foodRepositoryProvider, Provider<UserRepository> provider, Provider<FoodDatabase> provider2, Provider<LocationManager> provider3, Provider<TopicSubscriber> provider4) {
        this.foodRepositoryProvider = foodRepositoryProvider;
        this.userRepositoryProvider = provider;
        this.foodDatabaseProvider = provider2;
        this.locationManagerProvider = provider3;
        this.topicSubscriberProvider = provider4;
    }

    /**
     * Builds a new view model on every call.
     */
    public NearMeViewModel get() {
        return newInstance(this.foodRepositoryProvider.get(), this.userRepositoryProvider.get(), this.foodDatabaseProvider.get(), this.locationManagerProvider.get(), this.topicSubscriberProvider.get());
    }

    public static NearMeViewModelFactory create(Provider<FoodRepository> provider, Provider<UserRepository> provider2, Provider<FoodDatabase> provider3, Provider<LocationManager> provider4, Provider<TopicSubscriber> provider5) {
        return new NearMeViewModelFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static NearMeViewModel newInstance(FoodRepository foodRepository, UserRepository userRepository, FoodDatabase foodDatabase, LocationManager locationManager, TopicSubscriber topicSubscriber) {
        return new NearMeViewModel(foodRepository, userRepository, foodDatabase, locationManager, topicSubscriber);
    }
}
