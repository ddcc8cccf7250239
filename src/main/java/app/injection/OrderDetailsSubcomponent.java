/*
 * Dagger-android injector that fills the injected fields of OrderDetailsActivity, with the factory
 * Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.orders.details.OrderDetailsActivity;
import dagger.android.AndroidInjector;

public interface OrderDetailsSubcomponent
        extends AndroidInjector<OrderDetailsActivity> {

    public interface Builder extends AndroidInjector.Factory<OrderDetailsActivity> {

    }
}
