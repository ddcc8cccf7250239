/*
 * Declares the Dagger Android injector for WelcomeActivity, with a factory creating one per
 * instance.
 */
package app.di;

import com.galvedex.application.ui.welcome.WelcomeActivity;
import dagger.android.AndroidInjector;

public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {

  public interface Builder extends AndroidInjector.Factory<WelcomeActivity> {

  }

}
