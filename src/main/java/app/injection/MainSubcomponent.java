/*
 * Dagger-android injector that fills the injected fields of MainActivity, with its factory.
 */
package app.injection;

import com.galvedex.food.ui.main.MainActivity;
import dagger.android.AndroidInjector;

public interface MainSubcomponent extends AndroidInjector<MainActivity> {
	public interface Builder extends AndroidInjector.Factory<MainActivity> {

	}
}
