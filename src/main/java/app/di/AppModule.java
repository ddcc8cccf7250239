/*
 * Holds the app-wide provider methods in one shared instance: Application and Context both come
 * from the FoodApplication, and topic subscription is backed by Firebase.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.network.user.TopicSubscriber;
import com.galvedex.application.FoodApplication;

public final class AppModule {
  public static final AppModule instance = new AppModule();

  private AppModule() {
  }

  public final Application provideApplication(FoodApplication application) {
    return application;
  }

  public final Context provideContext(FoodApplication application) {
    Context context = application.getApplicationContext();
    return context;
  }

  /**
   * A new FirebaseTopicSubscriber is made on each call. It has no instance fields, so any two are
   * interchangeable.
   */
  public final TopicSubscriber provideTopicSubscriber() {
    return new FirebaseTopicSubscriber();
  }
}
