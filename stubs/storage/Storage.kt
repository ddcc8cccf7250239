// Stand-in for the live-chat SDK (not served here): the visitor's chat session and visitor info,
// kept in memory for the life of the process.
package storage

import com.zoho.livechat.android.VisitorChat

class Storage private constructor() {
    var chatSession: VisitorChat? = null
    val visitorInfo = HashMap<String, String>()

    companion object {
        private val instance = Storage()

        fun getInstance(): Storage = instance
    }
}
