/*
 * Dagger-android injector that fills the injected fields of OrderRatingActivity, with its creating
 * factory.
 */
package app.injection;

import com.galvedex.food.ui.orders.rating.OrderRatingActivity;
import dagger.android.AndroidInjector;

public interface OrderRatingSubcomponent
        extends AndroidInjector<OrderRatingActivity> {

    public interface Builder extends AndroidInjector.Factory<OrderRatingActivity> {

    }
}
