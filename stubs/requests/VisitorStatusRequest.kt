// Stand-in for the live-chat SDK (not served here; its support server cannot be had): tells the support server
// whether the visitor is on the chat screen; recorded in LiveChatManager.
package requests

import chat.ChatVisitor

class VisitorStatusRequest(private val visitorId: String?, private val active: Boolean) {
    fun execute() = ChatVisitor(visitorId, active).execute()
}
