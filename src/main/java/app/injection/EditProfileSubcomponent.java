/*
 * Dagger-android injector that fills the injected fields of EditProfileActivity, with its creating
 * factory.
 */
package app.injection;

import com.galvedex.food.ui.editprofile.EditProfileActivity;
import dagger.android.AndroidInjector;

public interface EditProfileSubcomponent extends AndroidInjector<EditProfileActivity> {
    public interface Builder extends AndroidInjector.Factory<EditProfileActivity> {

    }
}
