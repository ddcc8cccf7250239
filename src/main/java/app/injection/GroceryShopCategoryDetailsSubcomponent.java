/*
 * Dagger-android injector that fills the injected fields of GroceryShopCategoryDetailsActivity,
 * with the factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.grocery.shopCategoryDetails.GroceryShopCategoryDetailsActivity;
import dagger.android.AndroidInjector;

public interface GroceryShopCategoryDetailsSubcomponent
		extends AndroidInjector<GroceryShopCategoryDetailsActivity> {
	public interface Builder
			extends AndroidInjector.Factory<GroceryShopCategoryDetailsActivity> {

	}
}
