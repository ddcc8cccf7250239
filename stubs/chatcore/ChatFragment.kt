// Stand-in for the live-chat SDK (not served here): the SDK's conversation state, shared by its
// repositories: which conversation each chat joined, when each chat was last refreshed, and the
// chat actions that run. Kept in memory for the life of the process.
package chatcore

import android.app.Application
import java.util.concurrent.ConcurrentHashMap

class ChatFragment private constructor(val application: Application) {
    val joinedConversations = ConcurrentHashMap<String, String>()
    val refreshTimes = ConcurrentHashMap<String, Long>()
    val runningActions: MutableSet<String> = ConcurrentHashMap.newKeySet()

    companion object {
        @Volatile
        private var instance: ChatFragment? = null

        @JvmStatic
        fun getInstance(application: Application): ChatFragment =
            instance ?: synchronized(this) { instance ?: ChatFragment(application).also { instance = it } }
    }
}
