// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the chat
// screen's view model. The conversation lives in ChatStore (in memory); what the screen sends is
// stored there and shown in the list. No agent answers: there is no server to answer.
package com.zoho.livechat.android.modules.messages.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chatmodels.ChatMessage
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatStore
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class ChatViewModel : ViewModel() {

    enum class Position { Top, Bottom }

    enum class LoadType { Initial, LoadMore }

    data class ChatViewState(
        val isOlderMessagesLoaded: Boolean = true,
        val isNewerMessagesLoaded: Boolean = true,
    )

    data class ChatLoadState(val isLoaded: Boolean = false)

    data class PaginationState(val isLoading: Boolean = false)

    private var currentChatId: String? = null
    private var messagesListener: ((List<ChatMessage>) -> Unit)? = null

    private val _messages = MutableLiveData<List<ChatMessage>>(emptyList())
    val messages: LiveData<List<ChatMessage>> = _messages
    val messagesLiveData: LiveData<List<ChatMessage>> get() = _messages

    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages

    val viewStateFlow: StateFlow<ChatViewState> = MutableStateFlow(ChatViewState())
    private val _chatLoadState = MutableStateFlow(ChatLoadState())
    val chatLoadState: StateFlow<ChatLoadState> = _chatLoadState
    val paginationState: StateFlow<PaginationState> = MutableStateFlow(PaginationState())
    val chatStateFlow: StateFlow<SalesIQChat?> = MutableStateFlow(null)
    val eventsFlow: SharedFlow<String> = MutableSharedFlow()

    /** Shows the stored conversation of the given chat. */
    private fun publish(chatId: String?) {
        if (chatId != null) currentChatId = chatId
        val list = ChatStore.getMessages(currentChatId)
        _messages.postValue(list)
        _chatMessages.value = list
        // The screen hears of the list on the main thread, as sends may run on a worker thread.
        val listener = messagesListener ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) listener(list)
        else Handler(Looper.getMainLooper()).post { listener(list) }
    }

    fun setMessagesListener(listener: (List<ChatMessage>) -> Unit) {
        messagesListener = listener
    }

    fun addMessage(message: ChatMessage?) {
        if (message == null) return
        ChatStore.saveMessage(message)
        publish(message.chatId)
    }

    fun addMessages(messages: List<ChatMessage>?, sequence: Long) {
        messages?.forEach { ChatStore.saveMessage(it) }
        publish(messages?.firstOrNull()?.chatId)
    }

    fun insertMessage(message: ChatMessage?) = addMessage(message)

    fun saveMessage(message: ChatMessage?) = addMessage(message)

    fun refreshMessages() = publish(null)

    fun loadChat(convId: String?, chatId: String?) {
        publish(chatId)
        _chatLoadState.value = ChatLoadState(true)
    }

    fun fetchMessages(
        chatId: String?, visitorId: String?, conversationId: String?, serverChatId: String?,
        sent: Boolean, isRecentChat: Boolean, position: Position,
    ) = loadChat(chatId, conversationId)

    fun loadMessages(
        chatId: String?, visitorId: String?, chatId2: String?, rChatId: String?, to: Long,
        status2IsHandedOff: Boolean, loadType: LoadType,
    ) = publish(chatId2)

    /** The page of messages older than timeBelow (all are in memory here). */
    fun loadMessages(
        chatId: String?, visitorId: String?, chatId2: String?, rChatId: String?, timeBelow: Long?,
        isQueued: Boolean, shouldLoadWidget: Boolean,
    ) = publish(chatId2)

    fun loadConversation(
        convId: String?, chatId: String?, deptId: String, status: Int, attenderEmail: String?,
        attenderId: String?, isBotAttender: Boolean,
    ) = loadChat(convId, chatId)

    fun initializeChat(convId: String?, chatId: String?) = publish(chatId)

    fun getChat(convId: String?, visitorId: String?, chatId: String?): List<SalesIQChat?> =
        listOf(ChatStore.getChat(chatId))

    fun getMessage(chatId: String?): ChatMessage? = ChatStore.getMessages(chatId).firstOrNull()

    fun getFirstMessage(convId: String?, chatId: String?): ChatMessage? = getMessage(chatId)

    fun getLastMessage(chatId: String?): ChatMessage? = ChatStore.getMessages(chatId).lastOrNull()

    fun getQuestionMessage(chatId: String?): ChatMessage? =
        ChatStore.getMessages(chatId).firstOrNull { it.messageType == ChatMessage.MessageExtra.Question }

    fun loadInitialMessage(chatId: String?): ChatMessage? = getMessage(chatId)

    fun initiateChat(convId: String?, chatId: String?): ChatMessage? = getMessage(chatId)

    fun fetchLastMessage(convId: String?, callback: (ChatMessage?) -> Unit) {
        callback(getLastMessage(ChatStore.getChatByConvId(convId)?.chid ?: currentChatId))
    }

    fun updateMessageStatus(chatId: String?, messageId: String?, status: ChatMessage.MessageStatus) {
        ChatStore.getMessages(chatId).firstOrNull { it.messageId == messageId }?.let {
            ChatStore.saveMessage(it.copy(status = status))
        }
        publish(chatId)
    }

    fun updateMessageData(chatId: String?, messageId: String?, meta: ChatMessage.Meta?) {
        ChatStore.getMessages(chatId).firstOrNull { it.messageId == messageId }?.let {
            ChatStore.saveMessage(it.copy(meta = meta))
        }
        publish(chatId)
    }

    fun deleteMessage(chatId: String?, messageId: String?, callback: ((Boolean) -> Unit)? = null) {
        ChatStore.deleteMessage(chatId, messageId)
        publish(chatId)
        callback?.invoke(true)
    }

    fun removeMessages(chatId: String?, type: ChatMessage.MessageExtra) {
        ChatStore.getMessages(chatId).filter { it.messageType == type }
            .forEach { ChatStore.deleteMessage(chatId, it.messageId) }
        publish(chatId)
    }

    fun markChatAsQuestion(chatId: String?, type: ChatMessage.MessageExtra) {
        ChatStore.getChat(chatId)?.let { chat ->
            chat.question = ChatStore.getMessages(chatId).firstOrNull { it.messageType == type }?.text ?: chat.question
        }
    }

    /** Sends a message into the chat's conversation: stored as sent, and shown. */
    fun sendMessage(
        convId: String?, chatId: String?, visitorId: String, messageType: ChatMessage.MessageExtra,
        message: String?, messageId: String?, clientMessageId: String?, meta: ChatMessage.Meta?,
        extras: Map<String, Any?>?,
    ) {
        val time = System.currentTimeMillis()
        val stored = ChatStore.getMessages(chatId).firstOrNull { it.messageId == messageId }
        ChatStore.saveMessage(
            stored?.copy(status = ChatMessage.MessageStatus.Sent) ?: ChatMessage(
                convId, visitorId, chatId, messageType, ChatMessage.MessageStatus.Sent, time,
                messageId ?: time.toString(), message, time, time, visitorId, null, meta = meta,
            )
        )
        publish(chatId)
    }

    /** Sends a picked file as an attachment message of the chat. */
    fun sendAttachment(
        convId: String?, chatId: String, visitorId: String, replyTo: String?,
        attachmentType: ChatMessage.MessageExtra, time: String, attachment: ChatMessage.Attachment,
        messageExtra: ChatMessage.Conversation, file: File, isDocument: Boolean,
    ) {
        val now = System.currentTimeMillis()
        ChatStore.saveMessage(
            ChatMessage(
                convId, visitorId, chatId, attachmentType, ChatMessage.MessageStatus.Sent, now, time,
                attachment.name, now, now, visitorId, null, attachment = attachment,
                localFile = ChatMessage.LocalFile(file.absolutePath, file.length()),
            )
        )
        publish(chatId)
    }

    fun startConversation(chatId: String, visitorId: String) = publish(chatId)

    fun reopen(chatId: String?, convId: String?, deptId: String, question: String?, activityInfo: Any?) =
        publish(chatId)

    fun requestExtra(chatId: String?, type: ChatMessage.MessageExtra) = publish(chatId)

    fun requestLogs(visitorId: String, convId: String?, chatId: String, values: List<String>) = Unit

    fun registerTempChat(chatId: String?, tempChatId: String?) {
        currentChatId = chatId
    }

    fun updateChatIds(convId: String?, chatId: String?) {
        currentChatId = chatId
    }

    fun markChatRead(chatId: String?, unreadCount: Int) {
        ChatStore.getChat(chatId)?.unreadCount = unreadCount
    }

    fun updateUnreadCount(chatId: String?, unreadCount: Int) = markChatRead(chatId, unreadCount)

    fun markMessageAsRead(visitorId: String, messageId: String?) {
        ChatStore.getMessages(currentChatId).firstOrNull { it.messageId == messageId }?.let {
            ChatStore.saveMessage(it.copy(isRead = true))
        }
    }

    fun trackBotEvent(vararg values: Pair<String, Any?>) = Unit
}
