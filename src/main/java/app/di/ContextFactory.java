/*
 * Supplies the Context binding: get resolves the FoodApplication and returns its application
 * context through AppModule.
 */
package app.di;

import android.content.Context;

import com.galvedex.application.FoodApplication;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final Provider<FoodApplication> applicationProvider;

  public ContextFactory(Provider<FoodApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static ContextFactory create(Provider<FoodApplication> applicationProvider) {
    return new ContextFactory(applicationProvider);
  }

  /**
   * If getApplicationContext returns null, the check throws, so this binding never yields null.
   */
  public static Context provideContext(FoodApplication application) {
    return Preconditions.checkNotNullFromProvides(AppModule.instance.provideContext(application));
  }
}
