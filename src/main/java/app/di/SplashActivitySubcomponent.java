/*
 * Declares the Dagger Android injector for SplashActivity, with a factory creating one per
 * instance.
 */
package app.di;

import com.galvedex.application.ui.splash.SplashActivity;
import dagger.android.AndroidInjector;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

  public interface Builder extends AndroidInjector.Factory<SplashActivity> {

  }

}
