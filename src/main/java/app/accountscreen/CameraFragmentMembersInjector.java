/*
 * Static helpers that set the two navigator fields of an AccountFragment by direct field
 * assignment.
 */
package app.accountscreen;

import app.injection.LoginNavigator;

import app.navigation.UserNavigator;

public final class CameraFragmentMembersInjector {
  /**
   * Sets the fragment's foodNavigator field, despite the method's name.
   */
  public static void injectTracker(AccountFragment instance, LoginNavigator foodNavigator) {
    instance.foodNavigator = foodNavigator;
  }

  public static void injectNavigator(AccountFragment instance, UserNavigator userNavigator) {
    instance.userNavigator = userNavigator;
  }
}
