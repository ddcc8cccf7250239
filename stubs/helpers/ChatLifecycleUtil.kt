// Stand-in for the live-chat SDK (not served here; its support server cannot be had): tells the SDK the chat screen
// went to the background, so new messages count as unread.
package helpers

import livechat.state.ChatPreferences

object ChatLifecycleUtil {
    @JvmStatic
    fun onChatPaused() {
        ChatPreferences.getSessionState().setVisible(false)
    }
}
