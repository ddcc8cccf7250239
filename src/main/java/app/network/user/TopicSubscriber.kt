package app.network.user

/**
 * Push topics of this device: the inbox topic (no argument) and a named topic, such as the
 * delivery zone's.
 */
interface TopicSubscriber {
    fun subscribe()

    fun unsubscribe()

    fun subscribe(topicName: String)

    fun unsubscribe(topicName: String)
}
