// Stand-in for the live-chat SDK (not served here; its support server cannot be had): sends the chat's first
// question. With no server, the question is stored as sent in the chat's conversation.
package ce

import android.os.Handler
import android.os.Looper
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatStore
import listeners.ChatStateListener

class SendQuestionThread(
    private val chat: SalesIQChat?, private val visitorId: String?, private val question: String?, private val time: String?,
) : Thread("livechat-question") {
    private var listener: ChatStateListener? = null

    fun setListener(listener: ChatStateListener?) {
        this.listener = listener
    }

    override fun run() {
        val chat = chat ?: return
        ChatStore.markSent(chat.chid, time)
        val chid = chat.chid ?: return
        Handler(Looper.getMainLooper()).post { listener?.onChatUpdated(chid) }
    }
}
