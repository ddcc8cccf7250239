/*
 * Exposes AppNavigator as the LoginNavigator binding. get resolves the navigator and returns it
 * through NavigatorModule under the interface type.
 */
package app.di;

import app.injection.LoginNavigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigatorFactory implements Factory<LoginNavigator> {
  private final Provider<AppNavigator> navigatorProvider;

  public NavigatorFactory(Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public LoginNavigator get() {
    return provideNavigator(navigatorProvider.get());
  }

  public static NavigatorFactory create(Provider<AppNavigator> navigatorProvider) {
    return new NavigatorFactory(navigatorProvider);
  }

  /**
   * A null navigator makes the check throw instead of being injected.
   */
  public static LoginNavigator provideNavigator(AppNavigator navigator) {
    return Preconditions.checkNotNullFromProvides(NavigatorModule.instance.provideNavigator(navigator));
  }
}
