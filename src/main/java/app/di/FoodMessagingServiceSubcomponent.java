/*
 * Declares the Dagger Android injector for FoodMessagingService and the factory that creates one
 * per service instance.
 */
package app.di;

import com.galvedex.application.firebase.FoodMessagingService;
import dagger.android.AndroidInjector;

public interface FoodMessagingServiceSubcomponent extends AndroidInjector<FoodMessagingService> {

  public interface Builder extends AndroidInjector.Factory<FoodMessagingService> {

  }

}
