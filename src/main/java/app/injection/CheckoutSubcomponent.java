/*
 * Dagger-android injector that fills the injected fields of food.search.SearchFragment.
 */
package app.injection;

import dagger.android.AndroidInjector;
import food.search.SearchFragment;

public interface CheckoutSubcomponent
		extends AndroidInjector<SearchFragment> {
	public interface Builder extends AndroidInjector.Factory<SearchFragment> {

	}
}
