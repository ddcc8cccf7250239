// Stand-in for the live-chat SDK (not served here; its support server cannot be had): tells the visitor that the chat
// they opened no longer exists.
package app.countrycodes

import com.zoho.livechat.android.R
import com.zoho.livechat.android.utils.ToastUtil

object ChatHelper {
    @JvmStatic
    fun showInvalidChatToast() {
        ToastUtil.show(R.string.chat_unavailable, 0)
    }
}
