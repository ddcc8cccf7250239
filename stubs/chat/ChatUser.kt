// Stand-in for the live-chat SDK (not served here): tells the support server that the visitor is
// back on an open chat. With no server, it marks the chat's visitor as the current one.
package chat

import livechat.state.LiveChatManager

class ChatUser {
    fun updateVisitor(visitorId: String?) {
        LiveChatManager.setChatUser(this)
        this.visitorId = visitorId
    }

    var visitorId: String? = null
        private set
}
