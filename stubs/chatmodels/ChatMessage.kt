// Stand-in for the live-chat SDK (not served here): one message of a support chat as the SDK's
// chat screen and message list read it. Messages are kept in memory by the chat view model.
package chatmodels

import java.io.File

data class ChatMessage(
    val conversationId: String?,
    val visitorId: String?,
    val chatId: String?,
    val messageType: MessageExtra,
    val status: MessageStatus,
    val messageTime: Long,
    val messageId: String?,
    val text: String?,
    val clientTime: Long,
    val time: Long,
    val sender: String?,
    val senderName: String?,
    val meta: Meta? = null,
    val actionData: MessageActionData? = null,
    val attachment: Attachment? = null,
    val content: MessageContent? = null,
    val sequenceId: Long = -1L,
    val isRead: Boolean? = null,
    val isClosed: Boolean = false,
    val isResolved: Boolean = false,
    val repliedMessage: ChatMessage? = null,
    val localFile: LocalFile? = null,
    val mediaInfo: MediaInfo? = null,
) {
    val id: String? get() = messageId
    val clientMessageId: String? get() = messageId
    val message: String? get() = text
    val messageText: String? get() = text
    val extra: MessageExtra get() = messageType
    val extras: Map<String, Any?>? get() = null
    val question: String? get() = if (messageType == MessageExtra.Question) text else null
    val isSent: Boolean get() = status == MessageStatus.Sent

    /** This message as the support has it: sent. */
    fun sent(): ChatMessage = copy(status = MessageStatus.Sent)

    /** This message, sent in the given chat by the given visitor. */
    fun sentIn(chatId: String?, visitorId: String?): ChatMessage =
        copy(chatId = chatId, visitorId = visitorId, sender = visitorId, status = MessageStatus.Sent)

    enum class MessageExtra {
        Text, Question, ReopenQuestion, InlineForm, Feedback, Image, Video, Audio, File
    }

    enum class MessageStatus {
        Sending, Uploading, Sent, Failure
    }

    /** The message kinds under the names some callers use. */
    object Type {
        @JvmField val Text = MessageExtra.Text
        @JvmField val Question = MessageExtra.Question
        @JvmField val Feedback = MessageExtra.Feedback
    }

    object Status {
        @JvmField val Sending = MessageStatus.Sending
        @JvmField val Sent = MessageStatus.Sent
        @JvmField val Failure = MessageStatus.Failure
    }

    object MessageType {
        @JvmField val Text = MessageExtra.Text
        @JvmField val Question = MessageExtra.Question
    }

    data class MessageActionData(val type: Any?, val value: Any?, val operatorId: Any?)

    data class Meta(
        val status: String? = null,
        val inputCard: InputCard? = null,
        val field: Field? = null,
        val hideInput: Boolean = false,
    ) {
        data class InputCard(val inputField: String? = null)
        data class Field(val name: String? = null)
    }

    data class MessageContent(
        val value: String? = null,
        val type: String? = null,
        val isPending: Boolean? = null,
        val isAccepted: Boolean? = null,
        val card: Card? = null,
    ) {
        data class Card(val data: String? = null, val images: List<String>? = null)

        override fun toString(): String = value ?: ""
    }

    data class Attachment(
        val type: String? = null,
        val size: Long = 0L,
        val name: String? = null,
        val localPath: String? = null,
        val dimensions: Dimensions? = null,
        val ext: String? = null,
        val url: String? = null,
    ) {
        val fileName: String? get() = name

        data class Dimensions(val width: Int, val height: Int)
    }

    /** What an attachment message shows for its file while it is sent. */
    data class Conversation(
        val text: String?,
        val cliqLabel: String?,
        val size: Long,
        val duration: Long,
        val durationString: String?,
        val _type: chatmodels.MessageType,
    )

    data class LocalFile(val filePath: String?, val fileSize: Long)

    data class MediaInfo(
        val filePath: String? = null,
        val duration: String? = null,
        val durationText: String? = null,
        val downloadedSize: Long = 0L,
    )

    companion object {
        @JvmStatic
        fun create(
            conversationId: String?, visitorId: String?, chatId: String?, messageType: MessageExtra,
            status: MessageStatus, messageTime: Long, messageId: String?, text: String?, clientTime: Long,
            time: Long, sender: String?, senderName: String?,
        ) = ChatMessage(conversationId, visitorId, chatId, messageType, status, messageTime, messageId, text,
            clientTime, time, sender, senderName)

        @JvmStatic
        fun createMessage(
            conversationId: String?, visitorId: String?, chatId: String?, messageType: MessageExtra,
            status: MessageStatus, messageTime: Long, messageId: String?, text: String?, clientTime: Long,
            time: Long, sender: String?, senderName: String?, meta: Meta?,
        ) = ChatMessage(conversationId, visitorId, chatId, messageType, status, messageTime, messageId, text,
            clientTime, time, sender, senderName, meta = meta)

        @JvmStatic
        fun createQuestion(
            conversationId: String?, visitorId: String?, chatId: String?, messageType: MessageExtra,
            status: MessageStatus, messageTime: Long, messageId: String?, text: String?, clientTime: Long,
            time: Long, sender: String?, senderName: String?,
        ) = create(conversationId, visitorId, chatId, messageType, status, messageTime, messageId, text,
            clientTime, time, sender, senderName)

        @JvmStatic
        fun createQuestionWithAction(
            conversationId: String?, visitorId: String?, chatId: String?, messageType: MessageExtra,
            status: MessageStatus, messageTime: Long, messageId: String?, text: String?, clientTime: Long,
            time: Long, sender: String?, senderName: String?, actionData: MessageActionData?,
        ) = ChatMessage(conversationId, visitorId, chatId, messageType, status, messageTime, messageId, text,
            clientTime, time, sender, senderName, actionData = actionData)
    }
}
