/*
 * Supplies the TopicSubscriber binding with no dependencies. One factory is shared, while each get
 * builds a new FirebaseTopicSubscriber.
 */
package app.di;

import app.network.user.TopicSubscriber;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TopicSubscriberFactory implements Factory<TopicSubscriber> {
  @Override
  public TopicSubscriber get() {
    return provideTopicSubscriber();
  }

  public static TopicSubscriberFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TopicSubscriber provideTopicSubscriber() {
    return Preconditions.checkNotNullFromProvides(AppModule.instance.provideTopicSubscriber());
  }

  /**
   * The holder is initialized on the first create call, so the JVM builds the shared factory
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final TopicSubscriberFactory INSTANCE = new TopicSubscriberFactory();
  }
}
