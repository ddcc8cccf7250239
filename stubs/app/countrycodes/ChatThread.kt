// Stand-in for the live-chat SDK (not served here): the SDK's connection thread. With no support
// server it has nothing to poll: it waits until woken or stopped.
package app.countrycodes

class ChatThread : Thread("livechat") {
    private val lock = Object()

    override fun run() {
        synchronized(lock) {
            try {
                while (!isInterrupted) lock.wait()
            } catch (e: InterruptedException) {
                // stopped
            }
        }
    }

    fun wakeUp() {
        synchronized(lock) { lock.notifyAll() }
    }
}
