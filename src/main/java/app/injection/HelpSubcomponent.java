/*
 * Dagger-android injector that fills the injected fields of CustomiseMenuItemDialog, with its
 * creating factory.
 */
package app.injection;

import dagger.android.AndroidInjector;
import ui.menu.customise.CustomiseMenuItemDialog;

public interface HelpSubcomponent extends AndroidInjector<CustomiseMenuItemDialog> {
	public interface Builder
			extends AndroidInjector.Factory<CustomiseMenuItemDialog> {

	}
}
