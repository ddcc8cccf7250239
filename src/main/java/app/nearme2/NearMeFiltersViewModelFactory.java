/*
 * Creates NearMeFiltersViewModel instances for injection: each get reads the FoodRepository
 * provider and hands the value to newInstance, which calls the constructor. No instance is cached,
 * so every get yields a new view model.
 */
package app.nearme2;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.food.ui.nearme.filters.NearMeFiltersViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearMeFiltersViewModelFactory implements Factory<NearMeFiltersViewModel> {
    @Override
    public NearMeFiltersViewModel get() {
        return app.nearme2.NearMeFiltersViewModelFactory.newInstance(repositoryProvider.get());
    }

    public static NearMeFiltersViewModelFactory create(Provider<FoodRepository> repositoryProvider) {
        return new NearMeFiltersViewModelFactory(repositoryProvider);
    }

    public static NearMeFiltersViewModel newInstance(FoodRepository repository) {
        return new NearMeFiltersViewModel(repository);
    }

    /**
     * Read on every get; fixed after construction.
     */
    private final Provider<FoodRepository> repositoryProvider;

    public NearMeFiltersViewModelFactory(Provider<FoodRepository> repositoryProvider) {
        this.repositoryProvider=repositoryProvider;
    }
}
