// Stand-in for the live-chat SDK (not served here): a chat screen that handles the back key.
package listeners

interface BackPressListener {
    /** True when the screen handled the key. */
    fun onBackPressed(): Boolean
}
