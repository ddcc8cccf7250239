/*
 * Dagger-android injector that fills the injected fields of OrderTrackingActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.orders.tracking.OrderTrackingActivity;
import dagger.android.AndroidInjector;

public interface OrderTrackingSubcomponent
        extends AndroidInjector<OrderTrackingActivity> {

    public interface Builder extends AndroidInjector.Factory<OrderTrackingActivity> {

    }
}
