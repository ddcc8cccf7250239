/*
 * Forwards a message and its optional details to chatLocation.send, passing each argument through
 * unchanged except the single optional file.
 */
package chat.messages

import java.io.File
import chatmodels.ChatMessage

private suspend fun sendMessageJob(
    chatId: String?,
    srcChatId: String,
    receiver: String?,
    type: String?,
    targetChatId: String?,
    message: ChatMessage.MessageExtra,
    contact: ChatMessage.Attachment?,
    actionMessage: ChatMessage.Meta?,
    payloadChat: File?
) {
    // A null payloadChat gives files = null; a non-null file becomes a one-element list.
    chatLocation.send(
        chatId,
        srcChatId,
        receiver,
        type,
        targetChatId,
        message,
        contact,
        actionMessage,
        files = payloadChat?.let { listOf(it) }
    )
}
