/*
 * Assigns the given LoginNavigator to the activity's foodNavigator field and does nothing else.
 */
package app.ui.editprofile;

import app.injection.LoginNavigator;

import com.galvedex.food.ui.editprofile.EditProfileActivity;

public final class EditProfileMembersInjector {
  public static void injectMembers(EditProfileActivity instance, LoginNavigator objectNavigator) {
    instance.foodNavigator = objectNavigator;
  }
}
