/*
 * Dagger-android injector that fills the injected fields of GroceryShopDetailsDialogFragment, with
 * its creating factory.
 */
package app.injection;

import dagger.android.AndroidInjector;
import food.grocery.shopdetails.GroceryShopDetailsDialogFragment;

public interface RatingSubcomponent
		extends AndroidInjector<GroceryShopDetailsDialogFragment> {
	public interface Builder
			extends AndroidInjector.Factory<GroceryShopDetailsDialogFragment> {

	}
}
