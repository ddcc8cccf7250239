/*
 * Builds ChangePasswordViewModel instances for dependency injection: get pulls a UserRepository
 * from the stored provider on each call and passes it to newInstance, which calls the constructor.
 * Nothing is cached, so each get returns a new view model; create and the constructor only store
 * the provider.
 */
package app.changepassword;

import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.changepassword.ChangePasswordViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModelFactory implements Factory<ChangePasswordViewModel> {
    @Override
    public ChangePasswordViewModel get() {
        return app.changepassword.ChangePasswordViewModelFactory.newInstance(repositoryProvider.get());
    }

    public static ChangePasswordViewModelFactory create(Provider<UserRepository> repositoryProvider) {
        return new ChangePasswordViewModelFactory(repositoryProvider);
    }

    public static ChangePasswordViewModel newInstance(UserRepository repository) {
        return new ChangePasswordViewModel(repository);
    }

    /**
     * Read once per get call and never replaced.
     */
    private final Provider<UserRepository> repositoryProvider;

    public ChangePasswordViewModelFactory(Provider<UserRepository> repositoryProvider) {
        this.repositoryProvider=repositoryProvider;
    }
}
