/*
 * Declares the Dagger Android injector for ForgotPasswordActivity and the factory that creates one
 * per activity instance.
 */
package app.di;

import com.galvedex.application.ui.authentication.forgotPassword.ForgotPasswordActivity;
import dagger.android.AndroidInjector;

public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {

  public interface Builder extends AndroidInjector.Factory<ForgotPasswordActivity> {

  }

}
