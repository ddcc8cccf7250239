// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the support server's clock;
// with no server, this device's clock.
package core

object ServerTime {
    @JvmStatic
    fun getServerTime(): Long = System.currentTimeMillis()
}
