// Stand-in for the live-chat SDK (not served here; its support server cannot be had): sends one message of an
// open chat. With no server, the message is stored as sent in the chat's conversation.
package requests

import android.os.Handler
import android.os.Looper
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatStore
import listeners.ChatStateListener

class MessageSender(
    private val chat: SalesIQChat?, private val visitorId: String?, private val text: String?, private val messageId: String?,
) : Thread("livechat-send") {
    private var listener: ChatStateListener? = null

    private var extras: Map<String, Any?>? = null

    /** Extra values sent with the message (none reach a server here). */
    fun setExtras(extras: Map<String, Any?>?) {
        this.extras = extras
    }

    fun setListener(listener: ChatStateListener?) {
        this.listener = listener
    }

    override fun run() {
        val chid = chat?.chid ?: return
        ChatStore.markSent(chid, messageId)
        Handler(Looper.getMainLooper()).post {
            listener?.onChatUpdated(chid)
            ChatStore.announce(chid)
        }
    }
}
