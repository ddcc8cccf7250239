// Stand-in for the live-chat SDK (not served here; its support server cannot be had): hands the chat to the department
// a message names. The stand-in's support has one department, so the chat stays where it is and
// the message counts as sent.
package ce

import android.os.Handler
import android.os.Looper
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatStore
import listeners.ChatStateListener

class ChatTransferTask(
    private val chat: SalesIQChat?, private val visitorId: String?, private val text: String?, private val messageId: String?,
) : Thread("livechat-transfer") {
    private var listener: ChatStateListener? = null

    fun setListener(listener: ChatStateListener?) {
        this.listener = listener
    }

    override fun run() {
        val chid = chat?.chid ?: return
        ChatStore.markSent(chid, messageId)
        Handler(Looper.getMainLooper()).post { listener?.onChatUpdated(chid) }
    }
}
