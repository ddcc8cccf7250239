/*
 * Declares the Dagger Android injector for VerificationActivity and the factory that creates one
 * per activity instance.
 */
package app.di;

import com.galvedex.application.ui.authentication.verification.VerificationActivity;
import dagger.android.AndroidInjector;

public interface VerificationActivitySubcomponent extends AndroidInjector<VerificationActivity> {

  public interface Builder extends AndroidInjector.Factory<VerificationActivity> {

  }

}
