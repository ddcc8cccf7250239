/*
 * Supplies the Application binding: get takes the FoodApplication from its provider and returns it
 * through AppModule as an Application.
 */
package app.di;

import android.app.Application;

import com.galvedex.application.FoodApplication;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationFactory implements Factory<Application> {
  private final Provider<FoodApplication> applicationProvider;

  public ApplicationFactory(Provider<FoodApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Application get() {
    return provideApplication(applicationProvider.get());
  }

  public static ApplicationFactory create(Provider<FoodApplication> applicationProvider) {
    return new ApplicationFactory(applicationProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so the
   * binding fails here rather than where the value is used.
   */
  public static Application provideApplication(FoodApplication application) {
    return Preconditions.checkNotNullFromProvides(AppModule.instance.provideApplication(application));
  }
}
