/*
 * Dagger-android injector that fills the injected fields of RestaurantDetailsFragment, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import app.restaurant.RestaurantDetailsFragment;
import dagger.android.AndroidInjector;

public interface CouponListSubcomponent
        extends AndroidInjector<RestaurantDetailsFragment> {
    public interface Builder
            extends AndroidInjector.Factory<RestaurantDetailsFragment> {

    }
}
