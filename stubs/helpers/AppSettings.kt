// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the app's chat settings as
// the SDK keeps them: chat on, no preset department, nothing to sync.
package helpers

import com.zoho.livechat.android.models.Department

object AppSettings {
    @JvmStatic
    fun isChatEnabled(): Boolean = true

    @JvmStatic
    fun getDepartment(): Department? = null

    @JvmStatic
    fun getChatDepartment(): Department? = null

    @JvmStatic
    fun isSyncing(): Boolean = false
}
