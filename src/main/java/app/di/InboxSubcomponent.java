/*
 * Declares the Dagger Android injector, with its factory, for ForgotPasswordFragment instances.
 */
package app.di;

import dagger.android.AndroidInjector;
import forgotpassword.ui.ForgotPasswordFragment;

public interface InboxSubcomponent extends AndroidInjector<ForgotPasswordFragment> {

  public interface Builder extends AndroidInjector.Factory<ForgotPasswordFragment> {

  }

}
