/*
 * Dagger-android injector that fills the injected fields of ChangePasswordFragment, with its
 * creating factory.
 */
package app.injection;

import app.changepassword.ChangePasswordFragment;
import dagger.android.AndroidInjector;

public interface SearchSubcomponent
		extends AndroidInjector<ChangePasswordFragment> {
	public interface Builder
			extends AndroidInjector.Factory<ChangePasswordFragment> {

	}
}
