/*
 * Subscribes the device to Firebase Cloud Messaging topics, with a fixed inbox topic for the
 * no-argument subscribe and unsubscribe.
 */
package app.di;

import com.google.firebase.messaging.FirebaseMessaging;
import logging.Logger;
import app.network.user.TopicSubscriber;

public final class FirebaseTopicSubscriber implements TopicSubscriber {
    /**
     * Both no-argument methods use this topic, so they always act on the same one.
     */
    private final String inboxTopic() {
        return "inbox_android";
    }

    @Override
    public void subscribe() {
        subscribe(inboxTopic());
    }

    @Override
    public void unsubscribe() {
        unsubscribe(inboxTopic());
    }

    @Override
    public void subscribe(String topicName) {
        Logger.info("Subscribing to topic: " + topicName);
        // Exceptions thrown while starting the request are logged and swallowed, so callers never
        // see them. The returned task is not awaited, so the subscription completes later.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topicName);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void unsubscribe(String topicName) {
        Logger.info("Un-subscribing from topic: " + topicName);
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static final Companion instance = new Companion();

    public static final class Companion {
        private Companion() {}
    }
}
