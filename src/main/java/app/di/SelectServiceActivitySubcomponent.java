/*
 * Declares the Dagger Android injector for SelectServiceActivity and the factory that creates one
 * per activity instance.
 */
package app.di;

import com.galvedex.application.ui.selectService.SelectServiceActivity;
import dagger.android.AndroidInjector;

public interface SelectServiceActivitySubcomponent
    extends AndroidInjector<SelectServiceActivity> {

  public interface Builder extends AndroidInjector.Factory<SelectServiceActivity> {

  }

}
