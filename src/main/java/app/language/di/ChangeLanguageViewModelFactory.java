/*
 * Builds ChangeLanguageViewModel for Dagger by reading a MiscRepository and an Application from
 * their providers. Each get() call produces a new view model.
 */
package app.language.di;

import android.app.Application;

import com.galvedex.data.repository.MiscRepository;
import com.galvedex.food.ui.changeLanguage.ChangeLanguageViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeLanguageViewModelFactory implements Factory<ChangeLanguageViewModel> {
  private final Provider<MiscRepository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  public ChangeLanguageViewModelFactory(Provider<MiscRepository> repositoryProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChangeLanguageViewModel get() {
    // The providers are read on every call, not in the constructor, so each view model gets
    // whatever instance its provider hands out at that moment.
    return newInstance(repositoryProvider.get(), applicationProvider.get());
  }

  public static ChangeLanguageViewModelFactory create(
      Provider<MiscRepository> repositoryProvider, Provider<Application> applicationProvider) {
    return new ChangeLanguageViewModelFactory(repositoryProvider, applicationProvider);
  }

  /**
   * The static form lets generated code build the view model straight from dependencies it already
   * holds, skipping the providers.
   */
  public static ChangeLanguageViewModel newInstance(MiscRepository repository,
      Application application) {
    return new ChangeLanguageViewModel(repository, application);
  }
}
