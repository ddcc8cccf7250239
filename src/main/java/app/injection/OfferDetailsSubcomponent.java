/*
 * Dagger-android injector that fills the injected fields of ui.search.SearchFragment.
 */
package app.injection;

import dagger.android.AndroidInjector;
import ui.search.SearchFragment;

public interface OfferDetailsSubcomponent
		extends AndroidInjector<SearchFragment> {
	public interface Builder extends AndroidInjector.Factory<SearchFragment> {

	}
}
