// Stand-in for the live-chat SDK (not served here): what the SDK asks of its visitor info store.
package chat

import app.result.Outcome
import com.zoho.livechat.android.VisitorChat
import preferences.PreferenceKey

interface ChatRepository {
    fun fetchChatSession(): Outcome<VisitorChat>
    fun fetchChatInfo(key: String, value: String): Outcome<Unit>
    fun getVisitorInfo(): Outcome<HashMap<String, String>>
    fun updateVisitorStatus(preferenceKey: PreferenceKey, value: Boolean): Outcome<Boolean>
}
