// Stand-in for the live-chat SDK (not served here; its support server cannot be had): answers a bot's question card.
// With no server and no bot, the answer is only recorded as sent and the callback is told.
package tasks

import android.os.Handler
import android.os.Looper
import com.zoho.livechat.android.provider.ChatStore

class QuestionResponseTask(
    private val message: String?, private val visitorId: String?, private val questionId: String?, private val chid: String?,
    private val callback: (String?, Boolean) -> Unit,
) {
    fun execute() {
        ChatStore.markSent(chid, questionId)
        Handler(Looper.getMainLooper()).post { callback(chid, true) }
    }
}
