/*
 * Dagger-android injector that fills the injected fields of BannerFragment.
 */
package app.injection;

import banner.BannerFragment;
import dagger.android.AndroidInjector;

public interface BannerSubcomponent extends AndroidInjector<BannerFragment> {
	public interface Builder extends AndroidInjector.Factory<BannerFragment> {

	}
}
