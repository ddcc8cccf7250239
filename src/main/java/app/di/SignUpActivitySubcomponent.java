/*
 * Declares the Dagger Android injector for SignUpActivity and the factory creating one per
 * activity instance.
 */
package app.di;

import com.galvedex.application.ui.authentication.signup.SignUpActivity;
import dagger.android.AndroidInjector;

public interface SignUpActivitySubcomponent extends AndroidInjector<SignUpActivity> {

  public interface Builder extends AndroidInjector.Factory<SignUpActivity> {

  }

}
