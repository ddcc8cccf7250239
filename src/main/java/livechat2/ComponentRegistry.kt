/*
 * Holds process-wide chat objects, each created lazily on first use, and two conversation slots,
 * currentChat and previousChat, which Java callers reach through static methods. The store,
 * repository and action objects all wrap one lazily created ChatFragment, so the first use of any
 * of them creates it. joinConversation runs on the app-wide coroutine scope. refreshChat refreshes
 * the store and then sends a local broadcast.
 */
package livechat2

import android.content.Intent
import chatcore.ChatFragment
import chatdomain.ChatActions
import chatdomain.ChatStateStore
import chatdomain.ConversationsRepository
import core.ChatSettings
import com.zoho.livechat.android.modules.conversations.data.local.WaitingChatDetails
import com.zoho.livechat.android.provider.MobilistenInitProvider
import coroutines.AppCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import waitingchat.WaitingChatStore

object ComponentRegistry {

    /**
     * The first access needs MobilistenInitProvider.application to be non-null, otherwise the !! throws.
     */
    private val chatFragment: ChatFragment by lazy {
        ChatFragment.getInstance(MobilistenInitProvider.application!!)
    }
    private val chatSettings: ChatSettings by lazy {
        ChatSettings.getInstance(MobilistenInitProvider.application!!)
    }
    private val chatStateStore: ChatStateStore by lazy {
        ChatStateStore(chatFragment)
    }
    private val conversationsRepository: ConversationsRepository by lazy {
        ConversationsRepository(chatFragment)
    }
    private val chatActions: ChatActions by lazy {
        ChatActions(chatFragment)
    }
    private val waitingChatStore: WaitingChatStore by lazy {
        WaitingChatStore(chatSettings)
    }
    /**
     * This getter reads AppCoroutineScope on every access instead of keeping the scope from the
     * first one.
     */
    private val scope: CoroutineScope
        get() = AppCoroutineScope.INSTANCE.scope
    var currentChat: WaitingChatDetails? = null
    var previousChat: WaitingChatDetails? = null

    // The chat screen's names for the two slots: the bot that is triggered (current, primary,
    // active) and the one that waits (pending, fallback).
    var currentBot: WaitingChatDetails?
        get() = currentChat
        set(value) {
            // The value is written straight through to currentChat, so this alias and the Java
            // getters always agree.
            currentChat = value
        }
    var pendingBot: WaitingChatDetails?
        get() = previousChat
        set(value) {
            previousChat = value
        }

    /**
     * This returns the same value as getActiveConversation, since both read currentChat.
     */
    @JvmStatic
    fun getPrimaryConversation(): WaitingChatDetails? = currentChat

    @JvmStatic
    fun getFallbackConversation(): WaitingChatDetails? = previousChat

    @JvmStatic
    fun getActiveConversation(): WaitingChatDetails? = currentChat

    @JvmStatic
    fun setActiveComponent(waitingChatDetails: WaitingChatDetails?) {
        // This replaces currentChat without moving the old value into previousChat, and
        // resetTrigger does the same.
        currentChat = waitingChatDetails
    }

    @JvmStatic
    fun resetTrigger(waitingChatDetails: WaitingChatDetails?) {
        currentChat = waitingChatDetails
    }

    @JvmStatic
    fun setWaitingChatDetails(waitingChatDetails: WaitingChatDetails) {
        // The old value moves to previousChat only if it is non-null. For example, with A current,
        // setting B gives previous A and current B; after setActiveComponent(null), setting C
        // keeps previous A and makes C current.
        if (currentChat != null) {
            previousChat = currentChat
        }
        currentChat = waitingChatDetails
    }

    @JvmStatic
    fun joinConversation(chatId: String, conversationId: String) {
        // The method returns at once, and the join runs asynchronously on the app scope.
        scope.launch {
            conversationsRepository.join(chatId, conversationId)
        }
    }

    @JvmStatic
    fun refreshChat(chatId: String) {
        chatStateStore.refresh(chatId)
        // With openChat false, the broadcast carries no StartWaitingTimer extra.
        sendChatBroadcast(chatId = chatId, openChat = false)
    }

    @JvmStatic
    fun String?.lastSegmentWithoutSuffix(): String? {
        // This takes the text after the last underscore and drops one trailing b: "chat_42b" gives
        // "42", "42" gives "42", and null gives null.
        return this?.split("_")?.lastOrNull()?.removeSuffix("b")
    }

    private fun sendChatBroadcast(
        chatId: String? = null,
        conversationId: String? = null,
        openChat: Boolean
    ) {
        // When both ids are null, no broadcast is sent.
        if (chatId != null || conversationId != null) {
            // This needs MobilistenInitProvider.application to be set, because the !! throws
            // otherwise.
            val broadcastManager: LocalBroadcastManager =
                LocalBroadcastManager.getInstance(MobilistenInitProvider.application!!)
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "refreshchat")
            chatId?.let {
                intent.putExtra("chid", chatId)
            }
            conversationId?.let {
                intent.putExtra("conversation_id", conversationId)
            }
            if (openChat) {
                intent.putExtra("StartWaitingTimer", true)
            }
            broadcastManager.sendBroadcast(intent)
        }
    }

    @JvmStatic
    fun resetChatActions() {
        // The first call creates chatActions, and with it the ChatFragment.
        chatActions.reset()
    }
}
