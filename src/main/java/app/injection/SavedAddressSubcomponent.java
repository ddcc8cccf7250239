/*
 * Dagger-android injector that fills the injected fields of EditPhoneVerificationFragment, with
 * its creating factory.
 */
package app.injection;

import app.editphone.ui.EditPhoneVerificationFragment;
import dagger.android.AndroidInjector;

public interface SavedAddressSubcomponent
		extends AndroidInjector<EditPhoneVerificationFragment> {
	public interface Builder
			extends AndroidInjector.Factory<EditPhoneVerificationFragment> {

	}
}
