// Stand-in for the live-chat SDK (not served here): the SDK's repositories over its conversation
// state (chatcore.ChatFragment) and the chats in ChatStore.
package chatdomain

import chatcore.ChatFragment
import com.zoho.livechat.android.provider.ChatStore

/** Marks when a chat's state was last refreshed. */
class ChatStateStore(private val state: ChatFragment) {
    fun refresh(chatId: String) {
        state.refreshTimes[chatId] = System.currentTimeMillis()
    }
}

/** Joins a chat to a conversation: the chat takes the conversation's id. */
class ConversationsRepository(private val state: ChatFragment) {
    suspend fun join(chatId: String, conversationId: String) {
        state.joinedConversations[chatId] = conversationId
        ChatStore.getChat(chatId)?.convID = conversationId
    }
}

/** The chat actions that run; reset forgets them all. */
class ChatActions(private val state: ChatFragment) {
    fun reset() {
        state.runningActions.clear()
    }
}
