/*
 * Dagger factory for OrderRatingViewModel. create wraps a FoodRepository provider, and newInstance
 * builds the view model from a repository. get asks the provider for the repository on every call
 * before delegating to newInstance.
 */
package app.rating;

import javax.inject.Provider;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.food.ui.orders.rating.OrderRatingViewModel;

import dagger.internal.Factory;

public final class OrderRatingViewModel_Factory implements Factory<OrderRatingViewModel> {
    private final Provider<FoodRepository> repositoryProvider;

    public OrderRatingViewModel_Factory(Provider<FoodRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static OrderRatingViewModel_Factory create(Provider<FoodRepository> provider) {
        return new OrderRatingViewModel_Factory(provider);
    }

    public static OrderRatingViewModel newInstance(FoodRepository foodRepository) {
        return new OrderRatingViewModel(foodRepository);
    }

    @Override
    public OrderRatingViewModel get() {
        return newInstance(this.repositoryProvider.get());
    }
}
