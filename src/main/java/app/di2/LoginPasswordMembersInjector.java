/*
 * Assigns the given LoginNavigator to the activity's foodNavigator field from outside the
 * activity.
 */
package app.di2;

import app.injection.LoginNavigator;

import com.galvedex.application.ui.authentication.loginPassword.LoginPasswordActivity;

public final class LoginPasswordMembersInjector {
  public static void injectActivity(LoginPasswordActivity activity, LoginNavigator foodNavigator) {
    activity.foodNavigator = foodNavigator;
  }
}
