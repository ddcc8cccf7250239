// Stand-in for the live-chat SDK (not served here; its support server cannot be had): asks the support server for
// the chat's conversation ids. With no server there is nothing to fetch: the callback gets the
// ids already known.
package be

import android.os.Handler
import android.os.Looper

class ConversationRequest(
    private val chid: String?, private val visitorId: String?, private val ids: List<String>,
    private val callback: (String?, List<String>) -> Unit,
) {
    fun start() {
        Handler(Looper.getMainLooper()).post { callback(chid, ids) }
    }
}
