// Stand-in for the live-chat SDK (not served here): the SDK's chat settings, kept in the app's
// shared preferences. The stand-in's chat has no bots, so bot actions stay off unless set.
package core

import android.content.Context
import com.zoho.livechat.android.provider.MobilistenInitProvider

class ChatSettings private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("livechat_settings", Context.MODE_PRIVATE)

    fun isBotActionOn(): Boolean = preferences.getBoolean("bot_action_enabled", false)

    companion object {
        @Volatile
        private var instance: ChatSettings? = null

        @JvmStatic
        fun getInstance(context: Context): ChatSettings =
            instance ?: synchronized(this) { instance ?: ChatSettings(context.applicationContext).also { instance = it } }

        @JvmStatic
        fun isBotActionEnabled(): Boolean =
            MobilistenInitProvider.application?.let { getInstance(it).isBotActionOn() } ?: false
    }
}
