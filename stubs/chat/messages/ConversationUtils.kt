// Stand-in for the live-chat SDK (not served here; its support server cannot be had): what happens when the chat
// screen closes: the chat is no longer the open one.
package chat.messages

import livechat.state.ChatPreferences

object ConversationUtils {
    @JvmStatic
    fun handleChatViewClose(chid: String?) {
        ChatPreferences.setChatOpened(false, chid ?: "temp_chid")
    }
}

/** A message of the chat from the given sender, with one time for all its times. */
fun createMessage(
    chat: com.zoho.livechat.android.models.SalesIQChat?,
    text: String?,
    time: Long,
    senderId: String?,
    senderName: String?,
    meta: chatmodels.ChatMessage.Meta? = null,
    extra: chatmodels.ChatMessage.MessageExtra = chatmodels.ChatMessage.MessageExtra.Text,
    status: chatmodels.ChatMessage.MessageStatus = chatmodels.ChatMessage.MessageStatus.Sending,
): chatmodels.ChatMessage? = chat?.let {
    chatmodels.ChatMessage(
        it.convID, it.visitorid, it.chid, extra, status, time, time.toString(), text, time, time,
        senderId, senderName, meta = meta,
    )
}
