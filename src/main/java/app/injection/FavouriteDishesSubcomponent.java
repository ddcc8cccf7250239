/*
 * Dagger-android injector that fills the injected fields of FavouriteDishesActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.favouriteDishes.FavouriteDishesActivity;
import dagger.android.AndroidInjector;

public interface FavouriteDishesSubcomponent extends AndroidInjector<FavouriteDishesActivity> {

    public interface Builder extends AndroidInjector.Factory<FavouriteDishesActivity> {

    }
}
