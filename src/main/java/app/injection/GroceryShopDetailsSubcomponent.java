/*
 * Dagger-android injector that fills the injected fields of GroceryShopDetailsActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsActivity;
import dagger.android.AndroidInjector;

public interface GroceryShopDetailsSubcomponent
		extends AndroidInjector<GroceryShopDetailsActivity> {
	public interface Builder
			extends AndroidInjector.Factory<GroceryShopDetailsActivity> {

	}
}
