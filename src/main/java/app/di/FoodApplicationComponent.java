package app.di;

import app.di.factory.AppModule;
import com.galvedex.application.FoodApplication;
import dagger.android.AndroidInjector;

public interface FoodApplicationComponent extends AndroidInjector<FoodApplication> {

  /**
   * Takes the FoodApplication and an AppModule, then build() creates the component.
   */
  public interface Builder {
    Builder application(FoodApplication application);

    Builder module(AppModule timer);

    FoodApplicationComponent build();
  }

}
