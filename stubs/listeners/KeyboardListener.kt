// Stand-in for the live-chat SDK (not served here): the screen that follows the queue countdown
// while the keyboard is up.
package listeners

interface KeyboardListener {
    fun onTick(millisUntilFinished: Int)
}
