/*
 * Dagger factory for InboxViewModel. Each get() takes a repository from the provider and passes it
 * to newInstance, so every call builds a new view model.
 */
package app.inbox;

import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.inbox.InboxViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxViewModelFactory implements Factory<InboxViewModel> {

  private final Provider<UserRepository> repositoryProvider;

  public InboxViewModelFactory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static helpers let generated code build the factory or the view model directly, without
   * holding a provider.
   */
  public static InboxViewModelFactory create(Provider<UserRepository> repositoryProvider) {
    return new InboxViewModelFactory(repositoryProvider);
  }

  public static InboxViewModel newInstance(UserRepository repository) {
    return new InboxViewModel(repository);
  }

  @Override
  public InboxViewModel get() {
    return newInstance(repositoryProvider.get());
  }
}
