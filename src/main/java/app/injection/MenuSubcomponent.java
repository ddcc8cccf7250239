/*
 * Dagger-android injector that fills the injected fields of NearMeFiltersFragment, with its
 * factory.
 */
package app.injection;

import app.nearme2.NearMeFiltersFragment;
import dagger.android.AndroidInjector;

public interface MenuSubcomponent extends AndroidInjector<NearMeFiltersFragment> {
	public interface Builder extends AndroidInjector.Factory<NearMeFiltersFragment> {

	}
}
