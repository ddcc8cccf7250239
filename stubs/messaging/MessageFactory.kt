// Stand-in for the live-chat SDK (not served here; its support server cannot be had): builds the chat messages the
// screen sends from the chat they belong to.
package messaging

import chatmodels.ChatMessage
import com.zoho.livechat.android.models.SalesIQChat
import helpers.ChatStateHelper

object MessageFactory {
    /** The message; meta that is not a message's meta (such as an empty text) means none. */
    @JvmStatic
    fun createMessage(
        chat: SalesIQChat?, text: String?, time: Long, sender: String?, senderName: String?,
        meta: Any?, type: ChatMessage.MessageExtra, status: ChatMessage.MessageStatus,
    ): ChatMessage? = ChatMessage(
        chat?.convID, chat?.visitorid, chat?.chid, type, status, time, time.toString(), text, time, time,
        sender, senderName, meta = meta as? ChatMessage.Meta,
    )

    /** The same message, under the name the message builder uses. */
    @JvmStatic
    fun buildMessage(
        chat: SalesIQChat?, text: String?, time: Long, sender: String?, senderName: String?,
        meta: ChatMessage.Meta?, type: ChatMessage.MessageExtra, status: ChatMessage.MessageStatus,
    ): ChatMessage = createMessage(chat, text, time, sender, senderName, meta, type, status)!!

    @JvmStatic
    fun createMeta(message: ChatStateHelper.FormMessage): ChatMessage.Meta =
        ChatMessage.Meta(inputCard = message.input?.let { ChatMessage.Meta.InputCard(it) })
}
