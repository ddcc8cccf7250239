/*
 * Dagger factory that builds a GroceryShopDetailsSearchViewModel from five injected providers.
 * Each get call asks every provider for a value once and passes them positionally to
 * createViewModel, so every call returns a new view model. The static create wraps the providers,
 * and createViewModel builds a view model directly from ready objects without any providers.
 */
package grocery.search;

import androidx.annotation.NonNull;

import app.cart.CartStore;

import app.notifications.LocationManager;

import javax.inject.Provider;

import com.galvedex.data.repository.GroceryRepository;
import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.grocery.shopDetails.search.GroceryShopDetailsSearchViewModel;

import com.galvedex.data.local.food.FoodDatabase;

import dagger.internal.Factory;

public final class GroceryShopDetailsSearchViewModelFactory implements Factory<GroceryShopDetailsSearchViewModel> {
    /**
     * The fields keep the constructor's parameter order, which get must follow because
     * createViewModel takes its arguments by position.
     */
    private final Provider<GroceryRepository> repositoryProvider;
    private final Provider<LocationManager> managerProvider;
    private final Provider<FoodDatabase> storageProvider;
    private final Provider<CartStore> analyticsProvider;
    private final Provider<UserRepository> sessionProvider;

    public GroceryShopDetailsSearchViewModelFactory(
            @NonNull Provider<GroceryRepository> repositoryProvider,
            @NonNull Provider<LocationManager> managerProvider,
            @NonNull Provider<FoodDatabase> storageProvider,
            @NonNull Provider<CartStore> analyticsProvider,
            @NonNull Provider<UserRepository> sessionProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.managerProvider = managerProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
    }

    @NonNull
    @Override
    public GroceryShopDetailsSearchViewModel get() {
        // Nothing is cached here, so each call makes a new view model; whether the dependencies
        // are shared depends on each provider's scope.
        return createViewModel(
                repositoryProvider.get(),
                managerProvider.get(),
                storageProvider.get(),
                analyticsProvider.get(),
                sessionProvider.get()
        );
    }

    public static GroceryShopDetailsSearchViewModelFactory create(
            @NonNull Provider<GroceryRepository> repositoryProvider,
            @NonNull Provider<LocationManager> managerProvider,
            @NonNull Provider<FoodDatabase> storageProvider,
            @NonNull Provider<CartStore> analyticsProvider,
            @NonNull Provider<UserRepository> sessionProvider
    ) {
        return new GroceryShopDetailsSearchViewModelFactory(
                repositoryProvider,
                managerProvider,
                storageProvider,
                analyticsProvider,
                sessionProvider
        );
    }

    public static GroceryShopDetailsSearchViewModel createViewModel(
            @NonNull GroceryRepository repository,
            @NonNull LocationManager manager,
            @NonNull FoodDatabase storage,
            @NonNull CartStore analytics,
            @NonNull UserRepository session
    ) {
        // Arguments go to the constructor in the same order they are received.
        return new GroceryShopDetailsSearchViewModel(repository, manager, storage, analytics, session);
    }
}
