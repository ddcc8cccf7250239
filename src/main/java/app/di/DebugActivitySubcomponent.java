/*
 * Declares the Dagger Android injector for DebugActivity, with a factory creating one per
 * instance.
 */
package app.di;

import com.galvedex.application.ui.authentication.debug.DebugActivity;
import dagger.android.AndroidInjector;

public interface DebugActivitySubcomponent extends AndroidInjector<DebugActivity> {

  public interface Builder extends AndroidInjector.Factory<DebugActivity> {

  }

}
