/*
 * Dagger factory for LoginViewModel. Each get() pulls a UserRepository from the provider and
 * builds a new view model through newInstance.
 */
package app.login;

import com.galvedex.application.ui.authentication.login.LoginViewModel;
import com.galvedex.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory<LoginViewModel> {

  private final Provider<UserRepository> repositoryProvider;

  public LoginViewModelFactory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static LoginViewModelFactory create(Provider<UserRepository> repositoryProvider) {
    return new LoginViewModelFactory(repositoryProvider);
  }

  /**
   * This builds the view model directly from an already resolved repository, bypassing the
   * provider.
   */
  public static LoginViewModel newInstance(UserRepository repository) {
    return new LoginViewModel(repository);
  }

  @Override
  public LoginViewModel get() {
    return newInstance(repositoryProvider.get());
  }
}
