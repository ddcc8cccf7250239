// Stand-in for the live-chat SDK (not served here; its support server cannot be had): starts the SDK's chat service for
// the app; here the chat thread.
package tasks

import livechat.state.LiveChatManager

class ChatStarter(private val appId: String?) {
    fun start() = LiveChatManager.startChatThread()
}
