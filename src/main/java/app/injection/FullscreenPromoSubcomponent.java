/*
 * Dagger-android injector that fills the injected fields of FullscreenPromoActivity, with its
 * creating factory.
 */
package app.injection;

import com.galvedex.food.ui.fullscreenpromo.FullscreenPromoActivity;
import dagger.android.AndroidInjector;

public interface FullscreenPromoSubcomponent
		extends AndroidInjector<FullscreenPromoActivity> {
	interface Builder extends AndroidInjector.Factory<FullscreenPromoActivity> {

	}
}
