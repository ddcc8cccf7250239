/*
 * Dagger-android injector that fills the injected fields of AccountFragment, with its factory.
 */
package app.injection;

import app.accountscreen.AccountFragment;
import dagger.android.AndroidInjector;

public interface HomeFeedSubcomponent
		extends AndroidInjector<AccountFragment> {
	public interface Builder extends AndroidInjector.Factory<AccountFragment> {

	}
}
