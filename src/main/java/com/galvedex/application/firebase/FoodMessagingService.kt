/*
 * Receives Firebase Cloud Messaging pushes, routes each non-empty data payload to exactly one
 * notification path, and then records any inbox count it carries. A payload is first offered to
 * the Zendesk chat push provider. MESSAGE and END types are shown through NotificationHelper.
 * Anything else goes to ZohoChatManager, or to NotificationHelper.showFromMap when it is not a
 * chat message. Token refreshes are forwarded only for a logged-in user.
 */
package com.galvedex.application.firebase

import app.chat.ZendeskChatHelper
import app.chat.ZohoChatManager
import app.notifications.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galvedex.data.models.common.FcmNotification
import com.galvedex.data.repository.MiscRepository
import com.galvedex.data.repository.UserRepository
import com.zoho.livechat.android.ZohoLiveChat
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import zendesk.chat.Chat
import zendesk.chat.PushData

class FoodMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var commonRepository: MiscRepository

    @Inject
    lateinit var zohoChatConfig: ZendeskChatHelper

    @Inject
    lateinit var zohoSupportChatManager: ZohoChatManager

    override fun onCreate() {
        // Injection must run before super.onCreate so the lateinit fields are set before any
        // message or token callback reads them.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // providers() may return null, so zendeskPush and pushData can be null; the when then
        // falls to the else branch.
        val zendeskPush = Chat.INSTANCE.providers()?.pushNotificationsProvider()
        Logger.log("Message data : ${remoteMessage.data}")
        Logger.log("Message notification : ${remoteMessage.notification?.title}, ${remoteMessage.notification?.body}")
        // Notification-only messages with an empty data map are just logged, with no routing and
        // no inbox count update.
        if (remoteMessage.data.isNotEmpty()) {
            val pushData = zendeskPush?.processPushNotification(remoteMessage.data)
            when (pushData?.type) {
                PushData.Type.MESSAGE, PushData.Type.END -> {
                    // zendesk chat notification
                    val notification: FcmNotification = with(NotificationHelper) { pushData.toNotification() }
                    NotificationHelper.showNotification(applicationContext, notification)
                }
                else -> {
                    if (zohoSupportChatManager.hasChatMessage(remoteMessage.data)) {
                        // zoho related notification
                        if (zohoSupportChatManager.handleSupportPush(remoteMessage.data).not()) {
                            ZohoLiveChat.Notification.handle(applicationContext, remoteMessage.data)
                        }
                    } else if (remoteMessage.data.isNotEmpty()) {
                        // custom notification
                        NotificationHelper.showFromMap(applicationContext, remoteMessage.data)
                    }
                }
            }
            // Runs after whichever route was taken, Zendesk pushes included.
            updateInboxCount(remoteMessage.data)
        }
    }

    /**
     * Called when a new fcm token is generated; for a logged in user the token is passed
     * to [zohoSupportChatManager] and to [MiscRepository.fetchSupportContent].
     * @param token newly generated fcm token
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log("FCM Token Updated")
        if(userRepository.isLoggedIn()) {
            zohoSupportChatManager.updateFcmToken(token, true)
            // Launched in GlobalScope so the fetch is not tied to this service's lifetime and
            // onNewToken returns without waiting.
            GlobalScope.launch { commonRepository.fetchSupportContent(token) }
        }
    }

    private fun updateInboxCount(data: MutableMap<String, String>) {
        // A missing or non-numeric value such as "12a" gives null and leaves the stored count
        // unchanged, while "5" stores 5.
        val nMessages = data["inboxCount"]?.toIntOrNull()
        if(nMessages != null)
            userRepository.setInboxCount(nMessages)
    }
}
