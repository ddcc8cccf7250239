/*
 * Dagger-android injector that fills the injected fields of AddDeliveryAddressActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.deliveryaddress.add.AddDeliveryAddressActivity;
import dagger.android.AndroidInjector;

public interface AddDeliveryAddressSubcomponent
        extends AndroidInjector<AddDeliveryAddressActivity> {
    public interface Builder
            extends AndroidInjector.Factory<AddDeliveryAddressActivity> {

    }
}
