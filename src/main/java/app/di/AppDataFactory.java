/*
 * Builds an AppErrorHandler for Dagger from six providers: a UserRepository, a FoodRepository, a
 * LocationManager, a FoodDatabase, a SocketManager and a TopicSubscriber. create only stores the
 * providers. get asks each provider for an instance and hands them to provideAppData, which calls
 * the AppErrorHandler constructor. Each get constructs a new handler, and whether its dependencies
 * are shared depends on the providers passed in.
 */
package app.di;

import com.galvedex.data.local.food.FoodDatabase;
import app.network.user.SocketManager;
import app.network.user.TopicSubscriber;
import app.notifications.LocationManager;
import com.galvedex.data.repository.FoodRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppDataFactory implements Factory<AppErrorHandler> {
  private final Provider<com.galvedex.data.repository.UserRepository> sessionRepositoryProvider;

  private final Provider<FoodRepository> userRepositoryProvider;

  private final Provider<LocationManager> supportChatProvider;
  
  private final Provider<FoodDatabase> cacheProvider;

  private final Provider<SocketManager> subscriberProvider;

  private final Provider<TopicSubscriber> topicSubscriberProvider;

  public AppDataFactory(
      Provider<com.galvedex.data.repository.UserRepository> sessionRepositoryProvider,
      Provider<FoodRepository> userRepositoryProvider,
      
      Provider<LocationManager> supportChatProvider,
      Provider<FoodDatabase> cacheProvider,
      Provider<SocketManager> subscriberProvider,
      Provider<TopicSubscriber> topicSubscriberProvider
    )
  {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.supportChatProvider = supportChatProvider;
    this.cacheProvider = cacheProvider;
    this.subscriberProvider = subscriberProvider;
    this.topicSubscriberProvider = topicSubscriberProvider;
  }

  @Override
  public AppErrorHandler get() {
    // Each provider is resolved once per call, in the same order as the AppErrorHandler
    // constructor parameters, before the handler is built.
    return provideAppData(sessionRepositoryProvider.get(), userRepositoryProvider.get(), supportChatProvider.get(),
        cacheProvider.get(), subscriberProvider.get(), topicSubscriberProvider.get());
  }

  /**
   * Equivalent to the constructor: the providers are kept but not invoked, so no dependency is
   * resolved until get runs.
   */
  public static AppDataFactory create(
      Provider<com.galvedex.data.repository.UserRepository> sessionRepositoryProvider,
      Provider<FoodRepository> userRepositoryProvider,
      
      Provider<LocationManager> supportChatProvider,
      Provider<FoodDatabase> cacheProvider,
      Provider<SocketManager> subscriberProvider,
      Provider<TopicSubscriber> topicSubscriberProvider
  ) {
    return new AppDataFactory(sessionRepositoryProvider, userRepositoryProvider, supportChatProvider,
        cacheProvider, subscriberProvider, topicSubscriberProvider);
  }

  /**
   * Callers that already hold the six instances can use this and skip the providers. Arguments are
   * passed to AppErrorHandler by position, so reordering either parameter list changes which
   * object lands in which slot.
   */
  public static AppErrorHandler provideAppData(
      com.galvedex.data.repository.UserRepository sessionRepository,
      FoodRepository userRepository,
      
      LocationManager supportChatManager,
      FoodDatabase cache,
      SocketManager subscriber,
      TopicSubscriber topicSubscriber
  ) {
    return new AppErrorHandler(sessionRepository, userRepository, supportChatManager, cache, subscriber, topicSubscriber);
  }
}
