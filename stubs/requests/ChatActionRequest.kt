// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the request that
// runs a bot's chat action on the support server. With no server the action cannot run: it
// reports that no response came.
package requests

import android.os.Handler
import android.os.Looper

class ChatActionRequest(
    private val visitorId: String?, private val deptId: String?, private val chid: String?,
    private val callback: (String?, Int) -> Unit,
) {
    fun start() {
        Handler(Looper.getMainLooper()).post { callback(null, -1) }
    }
}
