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
    val hiddenMessage: Boolean = false,
    val isTyping: Boolean = false,
    val isBot: Boolean = false,
) {
    /** A message built in the order the chat screen lists its fields (times as text first). */
    constructor(
        conversationId: String?, visitorId: String?, chatId: String?, messageType: MessageExtra,
        status: MessageStatus, messageTime: String, messageId: String?, text: String?, meta: Meta?,
        clientTime: Long, time: Long, sender: String?, senderName: String?, displayName: String?,
    ) : this(conversationId, visitorId, chatId, messageType, status, messageTime.toLongOrNull() ?: time,
        messageId, text, clientTime, time, sender, displayName ?: senderName, meta)

    /** This message as said by the named sender (a bot or a person). */
    fun copy(
        displayName: String?, isBot: Boolean, sender: String? = this.sender, status: MessageStatus = this.status,
        message: String? = text,
    ) = copy(senderName = displayName, isBot = isBot, sender = sender, status = status, text = message)

    /** This message as another kind, under its own id and server time. */
    fun copy(
        type: MessageExtra, id: String?, serverTime: Long, messageId: String? = id, message: String? = text,
        clientTime: Long = this.clientTime, meta: Meta? = this.meta, sequenceId: Long = this.sequenceId,
    ) = copy(messageType = type, messageId = messageId, time = serverTime, text = message, clientTime = clientTime,
        meta = meta, sequenceId = sequenceId)

    fun copy(messageActionData: MessageActionData?) = copy(actionData = messageActionData)

    /** This message from another sender, hidden from the list or shown as typing. */
    fun copy(senderId: String?, hiddenMessage: Boolean = this.hiddenMessage, is_typing: Boolean = isTyping) =
        copy(sender = senderId, hiddenMessage = hiddenMessage, isTyping = is_typing)

    val id: String? get() = messageId
    val clientMessageId: String? get() = messageId
    val message: String? get() = text
    val messageText: String? get() = text
    val extra: MessageExtra get() = messageType
    val extras: Map<String, Any?>? get() = null
    val question: String? get() = if (messageType == MessageExtra.Question) text else null
    val isSent: Boolean get() = status == MessageStatus.Sent
    val senderId: String? get() = sender
    val name: String? get() = text
    val respondedMessage: ChatMessage? get() = repliedMessage
    /** A bot's message: sent by none of the visitor, the system. */
    val isBotMessage: Boolean get() = isBot
    val isSystem: Boolean get() = sender == null
    /** The input stays closed while the message's card asks for no typed answer. */
    val isInputRestricted: Boolean? get() = meta?.hideInput
    @JvmName("messageTimeOrNull")
    fun getMessageTime(): Long? = messageTime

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
        val showAction: Boolean? = null,
        val action: Action? = null,
        val attachment: Attachment? = null,
    ) {
        data class Action(val title: String? = null, val description: String? = null)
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
        data class Card(val data: Data? = null, val images: List<Image>? = null) {
            /** A card's answers: a typed message is its question unless it names one of them. */
            data class Data(val options: List<String>? = null, val default: String? = null) {
                fun resolve(message: String): Boolean = options?.none { it.equals(message, true) } ?: true
            }

            data class Image(val uri: String? = null, val id: String? = null)
        }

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
