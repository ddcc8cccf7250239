/*
 * Dagger-android injector that fills the injected fields of ManageAddressesActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.manageaddresses.ManageAddressesActivity;
import dagger.android.AndroidInjector;

public interface ManageAddressesSubcomponent
		extends AndroidInjector<ManageAddressesActivity> {

	public interface Builder
			extends AndroidInjector.Factory<ManageAddressesActivity> {

	}
}
