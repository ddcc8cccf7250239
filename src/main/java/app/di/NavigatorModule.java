/*
 * Maps AppNavigator to both navigator interfaces. Each method returns the object it receives, so
 * one instance can serve both bindings.
 */
package app.di;

import app.injection.LoginNavigator;
import app.navigation.UserNavigator;

public final class NavigatorModule {
  public static final NavigatorModule instance = new NavigatorModule();

  private NavigatorModule() {
  }

  public final LoginNavigator provideNavigator(AppNavigator navigator) {
    return navigator;
  }

  public final UserNavigator provideSupportNavigator(AppNavigator navigator) {
    return navigator;
  }
}
