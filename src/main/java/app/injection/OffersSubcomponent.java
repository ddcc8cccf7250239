/*
 * Dagger-android injector that fills the injected fields of CartFragment.
 */
package app.injection;

import dagger.android.AndroidInjector;
import food.cart.CartFragment;

public interface OffersSubcomponent extends AndroidInjector<CartFragment> {
	public interface Builder extends AndroidInjector.Factory<CartFragment> {

	}
}
