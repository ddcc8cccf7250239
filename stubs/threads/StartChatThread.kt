// Stand-in for the live-chat SDK (not served here; its support server cannot be had): starts a
// chat with the support. With no server, the chat is opened in the stand-in's store: it gets its
// own id, the visitor and the department, its waiting messages move to it, and the screen is told.
package threads

import android.os.Handler
import android.os.Looper
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatStore
import listeners.ChatStateListener

class StartChatThread(
    private val chat: SalesIQChat?, private val visitorId: String?, private val department: String?, private val time: Long,
) : Thread("livechat-start") {
    private var listener: ChatStateListener? = null

    fun setListener(listener: ChatStateListener?) {
        this.listener = listener
    }

    override fun run() {
        val chat = chat ?: return
        val chid = ChatStore.openChat(chat, visitorId, department)
        Handler(Looper.getMainLooper()).post {
            listener?.onChatUpdated(chid)
            ChatStore.announce(chid)
        }
    }
}
