/*
 * Dagger-android injector that fills the injected fields of RestaurantDetailsActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import dagger.android.AndroidInjector;

public interface RestaurantDetailsSubcomponent
        extends AndroidInjector<RestaurantDetailsActivity> {

    public interface Builder extends AndroidInjector.Factory<RestaurantDetailsActivity> {

    }
}
