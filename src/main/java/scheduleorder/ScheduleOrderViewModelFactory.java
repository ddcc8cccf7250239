/*
 * Dagger factory for ScheduleOrderViewModel. get() takes a FoodRepository from the provider and
 * hands it to newInstance, building a new view model on every call, while create wraps a provider
 * without reading from it.
 */
package scheduleorder;

import javax.inject.Provider;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.food.ui.scheduleorder.ScheduleOrderViewModel;

import dagger.internal.Factory;

public final class ScheduleOrderViewModelFactory implements Factory<ScheduleOrderViewModel> {
    private final Provider<FoodRepository> repositoryProvider;

    public ScheduleOrderViewModelFactory(Provider<FoodRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ScheduleOrderViewModelFactory create(Provider<FoodRepository> repositoryProvider) {
        return new ScheduleOrderViewModelFactory(repositoryProvider);
    }

    public static ScheduleOrderViewModel newInstance(FoodRepository repository) {
        return new ScheduleOrderViewModel(repository);
    }

    @Override
    public ScheduleOrderViewModel get() {
        return newInstance(repositoryProvider.get());
    }
}
