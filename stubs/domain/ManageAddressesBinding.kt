// Stand-in for the live-chat SDK (not served here): the SDK's message sender. With no support
// server, a sent message stays in the outbox of its chat, in memory, in the order it was sent.
package domain

import android.content.Context
import chatmodels.ChatMessage
import java.io.File

class ManageAddressesBinding(val context: Context) {

    class Outgoing(
        val chatId: String?,
        val srcChatId: String,
        val receiver: String?,
        val type: String?,
        val targetChatId: String?,
        val message: ChatMessage.MessageExtra,
        val attachment: ChatMessage.Attachment?,
        val meta: ChatMessage.Meta?,
        val files: List<File>?,
    )

    private val outbox = mutableMapOf<String, MutableList<Outgoing>>()

    fun send(
        chatId: String?,
        srcChatId: String,
        receiver: String?,
        type: String?,
        targetChatId: String?,
        message: ChatMessage.MessageExtra,
        attachment: ChatMessage.Attachment?,
        meta: ChatMessage.Meta?,
        files: List<File>?,
    ) {
        val outgoing = Outgoing(chatId, srcChatId, receiver, type, targetChatId, message, attachment, meta, files)
        synchronized(outbox) { outbox.getOrPut(chatId ?: srcChatId) { mutableListOf() }.add(outgoing) }
    }
}
