// Stand-in for the live-chat SDK (not served here): the actions of a message's option sheet.
package listeners

import chatmodels.ChatMessage

interface MessageActionListener {
    fun onMessageAction(message: ChatMessage, actionId: Int)
    fun confirmDelete(chatId: String, messageId: String)
}
