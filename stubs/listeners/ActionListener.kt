// Stand-in for the live-chat SDK (not served here): what a chat message row asks of the chat
// screen (send, copy, open, retry).
package listeners

import android.widget.ImageView
import chatmodels.ChatMessage
import com.zoho.livechat.android.models.Department
import java.io.File

interface ActionListener {
    fun markMessageFailed(chatId: String, messageId: String)
    fun copyMessageText(message: ChatMessage)
    fun openImageCard(message: ChatMessage, pos: Int)
    fun sendMessage(message: String, messageType: ChatMessage.MessageExtra?, messageActionParam: String?, operatorId: String?)
    fun sendMessage(text: String, isPostQueueSet: Boolean)
    fun requestDepartmentChat(department: Department)
    fun updateQueueTimer(millis: Long)
    fun onMessageAction(message: String, extra: ChatMessage.MessageExtra?, options: Any?, panelType: String?)
    fun openAttachment(imageView: ImageView, message: ChatMessage)
    fun sendSkip()
    fun onRequestLog()
    fun loadMore(message: ChatMessage)
    fun openFile(file: File)

    /** Opens a downloaded attachment, as the attachment rows call it. */
    fun onFileOpen(file: File) = openFile(file)
}
