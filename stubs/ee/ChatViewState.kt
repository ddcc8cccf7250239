// Stand-in for the live-chat SDK (not served here; its support server cannot be had): whether the visitor asked to
// close the chat screen.
package ee

object ChatViewState {
    @JvmStatic
    var isCloseRequested: Boolean = false
}
