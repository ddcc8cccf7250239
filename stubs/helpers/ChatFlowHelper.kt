// Stand-in for the live-chat SDK (not served here; its support server cannot be had): how the chat is routed:
// no bot, no departments of its own (the stand-in's support has one queue).
package helpers

import com.zoho.livechat.android.models.Department

object ChatFlowHelper {
    @Volatile private var chatStarted = false

    @JvmStatic
    fun isBotEnabled(): Boolean = false

    @JvmStatic
    fun getDepartments(): Department? = null

    @JvmStatic
    fun getQueueDepartments(): Department? = null

    @JvmStatic
    fun updateChatState(started: Boolean) {
        chatStarted = started
    }
}
