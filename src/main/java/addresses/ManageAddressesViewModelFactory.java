/*
 * Dagger factory that builds a ManageAddressesViewModel from a UserRepository. get() asks the
 * provider for a repository and passes it to newInstance, so every call yields a new view model.
 * create and newInstance let callers build the factory or the view model directly.
 */
package addresses;

import javax.inject.Provider;

import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.manageaddresses.ManageAddressesViewModel;

import dagger.internal.Factory;

public final class ManageAddressesViewModelFactory implements Factory<ManageAddressesViewModel> {
    private final Provider<UserRepository> repositoryProvider;

    public ManageAddressesViewModelFactory(Provider<UserRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ManageAddressesViewModelFactory create(Provider<UserRepository> repositoryProvider) {
        return new ManageAddressesViewModelFactory(repositoryProvider);
    }

    public static ManageAddressesViewModel newInstance(UserRepository repository) {
        return new ManageAddressesViewModel(repository);
    }

    @Override
    public ManageAddressesViewModel get() {
        return newInstance(repositoryProvider.get());
    }
}
