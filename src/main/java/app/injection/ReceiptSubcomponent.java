/*
 * Dagger-android injector that fills the injected fields of NearMeFragment, with its factory.
 */
package app.injection;

import app.nearme.NearMeFragment;
import dagger.android.AndroidInjector;

public interface ReceiptSubcomponent
		extends AndroidInjector<NearMeFragment> {
	public interface Builder extends AndroidInjector.Factory<NearMeFragment> {

	}
}
