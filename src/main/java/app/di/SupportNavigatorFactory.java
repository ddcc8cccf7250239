/*
 * Exposes AppNavigator as the UserNavigator binding. get resolves the navigator and returns it
 * through NavigatorModule under the interface type.
 */
package app.di;

import app.navigation.UserNavigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SupportNavigatorFactory implements Factory<UserNavigator> {
  private final Provider<AppNavigator> navigatorProvider;

  public SupportNavigatorFactory(Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public UserNavigator get() {
    return provideSupportNavigator(navigatorProvider.get());
  }

  public static SupportNavigatorFactory create(Provider<AppNavigator> navigatorProvider) {
    return new SupportNavigatorFactory(navigatorProvider);
  }

  /**
   * A null navigator makes checkNotNullFromProvides throw a NullPointerException instead of being
   * injected.
   */
  public static UserNavigator provideSupportNavigator(AppNavigator navigator) {
    return Preconditions.checkNotNullFromProvides(NavigatorModule.instance.provideSupportNavigator(navigator));
  }
}
