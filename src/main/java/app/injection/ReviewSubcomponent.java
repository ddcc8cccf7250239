/*
 * Dagger-android injector that fills the injected fields of GroceryShopDetailsSearchFragment, with
 * its creating factory.
 */
package app.injection;

import dagger.android.AndroidInjector;
import grocery.search.GroceryShopDetailsSearchFragment;

public interface ReviewSubcomponent extends AndroidInjector<GroceryShopDetailsSearchFragment> {
	public interface Builder extends AndroidInjector.Factory<GroceryShopDetailsSearchFragment> {
	}
}
