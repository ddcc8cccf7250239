// Stand-in for the live-chat SDK (not served here; its support server cannot be had): whether the app blocks
// screenshots of the chat.
package state

object ScreenshotState {
    @JvmStatic
    var isBlocked: Boolean = false
}
