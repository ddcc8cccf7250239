/*
 * Dagger-android injector that fills the injected fields of RestaurantsListingActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.restaurantslisting.RestaurantsListingActivity;
import dagger.android.AndroidInjector;

public interface RestaurantsListingSubcomponent extends AndroidInjector<RestaurantsListingActivity> {
    public interface Builder extends AndroidInjector.Factory<RestaurantsListingActivity> {

    }
}
