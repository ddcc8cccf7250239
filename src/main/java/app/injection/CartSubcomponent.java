/*
 * Dagger-android injector that fills the injected fields of CartActivity, with its factory.
 */
package app.injection;

import com.galvedex.food.ui.cart.CartActivity;
import dagger.android.AndroidInjector;

public interface CartSubcomponent extends AndroidInjector<CartActivity> {
    public interface Builder extends AndroidInjector.Factory<CartActivity> {

    }
}
