// Stand-in for the live-chat SDK (not served here): taps on an attachment of the chat.
package listeners

import chatmodels.ChatMessage

interface AttachmentListener {
    fun onImageClick(selectedMessage: ChatMessage)
    fun hideProgress()
}
