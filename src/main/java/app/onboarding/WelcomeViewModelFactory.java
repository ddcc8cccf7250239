/*
 * Creates WelcomeViewModel instances for injection. get reads the three providers in the order
 * repository, analytics, preferences and passes the values to newInstance, which forwards them to
 * the WelcomeViewModel constructor in the same order. Nothing is cached, so each get builds a new
 * view model from freshly provided values.
 */
package app.onboarding;

import com.galvedex.data.local.food.FoodDatabase;

import app.notifications.LocationManager;

import com.galvedex.application.ui.welcome.WelcomeViewModel;
import com.galvedex.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModelFactory implements Factory<WelcomeViewModel> {
    @Override
    public WelcomeViewModel get() {
        return app.onboarding.WelcomeViewModelFactory.newInstance(repositoryProvider.get(), analyticsProvider.get(),
            preferencesProvider.get());
    }

    public static WelcomeViewModelFactory create(Provider<UserRepository> repositoryProvider,
        Provider<LocationManager> analyticsProvider, Provider<FoodDatabase> preferencesProvider) {
        return new WelcomeViewModelFactory(repositoryProvider, analyticsProvider, preferencesProvider);
    }

    public static WelcomeViewModel newInstance(UserRepository repository, LocationManager analytics,
        FoodDatabase preferences) {
        return new WelcomeViewModel(repository, analytics, preferences);
    }

    /**
     * Each of the three providers is read once per get call.
     */
    private final Provider<UserRepository> repositoryProvider;

    private final Provider<LocationManager> analyticsProvider;

    private final Provider<FoodDatabase> preferencesProvider;

    /**
     * Only stores the providers; nothing is resolved until get.
     */
    public WelcomeViewModelFactory(Provider<UserRepository> repositoryProvider,
        Provider<LocationManager> analyticsProvider, Provider<FoodDatabase> preferencesProvider) {
        this.repositoryProvider=repositoryProvider;
        this.analyticsProvider=analyticsProvider;
        this.preferencesProvider=preferencesProvider;
    }
}
