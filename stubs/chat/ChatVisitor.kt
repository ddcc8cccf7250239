// Stand-in for the live-chat SDK (not served here): the request that reports whether the visitor
// is on the chat screen. With no support server it records the state in LiveChatManager.
package chat

import livechat.state.LiveChatManager

class ChatVisitor(val visitorId: String?, val active: Boolean) {
    fun execute() {
        LiveChatManager.setChatVisitor(this)
    }
}
