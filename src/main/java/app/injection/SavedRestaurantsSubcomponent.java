/*
 * Dagger-android injector that fills the injected fields of SavedRestaurantsActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.savedrestaurants.SavedRestaurantsActivity;
import dagger.android.AndroidInjector;

public interface SavedRestaurantsSubcomponent extends AndroidInjector<SavedRestaurantsActivity> {

    public interface Builder extends AndroidInjector.Factory<SavedRestaurantsActivity> {

    }
}
