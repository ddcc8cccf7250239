// Stand-in for the live-chat SDK (not served here; its support server cannot be had): tells the support server what
// the visitor is typing. No one listens here, so the last text is only kept.
package requests

class TypingStatusRequest(
    private val visitorId: String?, private val text: String?, private val sessionId: String?, private val chid: String?,
) {
    fun execute() {
        lastTyped = text
    }

    companion object {
        @JvmStatic
        var lastTyped: String? = null
            private set
    }
}
