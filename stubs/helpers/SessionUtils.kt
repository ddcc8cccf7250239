// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the visitor's session id.
package helpers

import com.zoho.livechat.android.utils.LiveChatUtil

object SessionUtils {
    @JvmStatic
    fun getSessionId(): String = LiveChatUtil.getSID()
}
