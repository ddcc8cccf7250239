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
