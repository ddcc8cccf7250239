/*
 * Dagger-android injector that fills the injected fields of EditPhoneFragment, with its factory.
 */
package app.injection;

import app.editphone.ui.EditPhoneFragment;
import dagger.android.AndroidInjector;

public interface ProfileSubcomponent extends AndroidInjector<EditPhoneFragment> {
	public interface Builder extends AndroidInjector.Factory<EditPhoneFragment> {

	}
}
