// Stand-in for the live-chat SDK (not served here; its support server cannot be had): hands the SDK's chat events to
// the screen that listens.
package notifiers

import listeners.ChatStateListener

object ChatEventDispatcher {
    private var chatStateListener: ChatStateListener? = null

    @JvmStatic
    fun setChatStateListener(listener: ChatStateListener?) {
        chatStateListener = listener
    }

    /** Tells the listening screen that the chat changed. */
    @JvmStatic
    fun chatUpdated(chatId: String) {
        chatStateListener?.onChatUpdated(chatId)
    }
}
