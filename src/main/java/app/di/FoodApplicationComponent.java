package app.di;

import app.di.factory.TimerHandler;
import com.galvedex.application.FoodApplication;
import dagger.android.AndroidInjector;

public interface FoodApplicationComponent extends AndroidInjector<FoodApplication> {

  /**
   * Takes the FoodApplication and a TimerHandler, then build() creates the component.
   */
  public interface Builder {
    Builder application(FoodApplication application);

    Builder module(TimerHandler timer);

    FoodApplicationComponent build();
  }

}
