/*
 * Dagger-android injector that fills the injected fields of DeliveryAddressFragment, with its
 * creating factory.
 */
package app.injection;

import app.ui.deliveryaddress.DeliveryAddressFragment;
import dagger.android.AndroidInjector;

public interface NotificationSubcomponent
		extends AndroidInjector<DeliveryAddressFragment> {
	public interface Builder
			extends AndroidInjector.Factory<DeliveryAddressFragment> {

	}
}
