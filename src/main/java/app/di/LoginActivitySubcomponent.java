/*
 * Declares the Dagger Android injector for LoginActivity, with a factory creating one per
 * instance.
 */
package app.di;

import com.galvedex.application.ui.authentication.login.LoginActivity;
import dagger.android.AndroidInjector;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

  public interface Builder extends AndroidInjector.Factory<LoginActivity> {

  }

}
