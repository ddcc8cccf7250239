/*
 * Declares the Dagger Android injector for LoginPasswordActivity and the factory that creates one
 * per activity instance.
 */
package app.di;

import com.galvedex.application.ui.authentication.loginPassword.LoginPasswordActivity;
import dagger.android.AndroidInjector;

public interface LoginPasswordActivitySubcomponent
    extends AndroidInjector<LoginPasswordActivity> {

  public interface Builder extends AndroidInjector.Factory<LoginPasswordActivity> {

  }

}
