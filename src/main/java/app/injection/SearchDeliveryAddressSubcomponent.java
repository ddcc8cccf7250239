/*
 * Dagger-android injector that fills the injected fields of SearchDeliveryAddressActivity, with
 * the factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity;
import dagger.android.AndroidInjector;

public interface SearchDeliveryAddressSubcomponent
        extends AndroidInjector<SearchDeliveryAddressActivity> {
    public interface Builder
            extends AndroidInjector.Factory<SearchDeliveryAddressActivity> {

    }
}
