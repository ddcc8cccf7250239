package app.ui.editprofile;

import app.injection.LoginNavigator;

import com.galvedex.food.ui.editprofile.EditProfileActivity;

import ih.a_2;

public final class EditProfileMembersInjector implements
    a_2<EditProfileActivity> {
  /**
   * EditProfileActivity is in another package, so foodNavigator must stay public for this
   * assignment to compile.
   */
  public static void injectMembers(EditProfileActivity instance, LoginNavigator objectNavigator) {
    instance.foodNavigator = objectNavigator;
  }
}
