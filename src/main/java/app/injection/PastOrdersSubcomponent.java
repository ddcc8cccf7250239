/*
 * Dagger-android injector that fills the injected fields of PastOrdersActivity, with its creating
 * factory.
 */
package app.injection;

import com.galvedex.food.ui.orders.past.PastOrdersActivity;
import dagger.android.AndroidInjector;

public interface PastOrdersSubcomponent extends AndroidInjector<PastOrdersActivity> {

    public interface Builder extends AndroidInjector.Factory<PastOrdersActivity> {

    }
}
