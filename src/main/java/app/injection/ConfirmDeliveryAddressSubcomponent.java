/*
 * Dagger-android injector that fills the injected fields of ConfirmDeliveryAddressActivity, with
 * the factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity;
import dagger.android.AndroidInjector;

public interface ConfirmDeliveryAddressSubcomponent
        extends AndroidInjector<ConfirmDeliveryAddressActivity> {
    public interface Builder
            extends AndroidInjector.Factory<ConfirmDeliveryAddressActivity> {

    }
}
