/*
 * Builds SplashViewModel for Dagger from a MiscRepository and a UserRepository. Each get() call
 * creates a new view model from the current values of both providers.
 */
package app.splash.di;

import com.galvedex.application.ui.splash.SplashViewModel;
import com.galvedex.data.repository.MiscRepository;
import com.galvedex.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModelFactory implements Factory<SplashViewModel> {
  private final Provider<MiscRepository> repositoryProvider;

  private final Provider<UserRepository> sessionProvider;

  public SplashViewModelFactory(Provider<MiscRepository> repositoryProvider,
      Provider<UserRepository> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SplashViewModel get() {
    // Both providers are read at call time, so each view model gets the instances its providers
    // supply at that moment.
    return newInstance(repositoryProvider.get(), sessionProvider.get());
  }

  public static SplashViewModelFactory create(Provider<MiscRepository> repositoryProvider,
      Provider<UserRepository> sessionProvider) {
    return new SplashViewModelFactory(repositoryProvider, sessionProvider);
  }

  /**
   * Lets generated code build the view model directly when it already holds both repositories,
   * without going through providers.
   */
  public static SplashViewModel newInstance(MiscRepository repository, UserRepository session) {
    return new SplashViewModel(repository, session);
  }
}
