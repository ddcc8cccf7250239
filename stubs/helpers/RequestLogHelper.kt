// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the logs the support may ask
// the app to send. The stand-in keeps none.
package helpers

object RequestLogHelper {
    @JvmStatic
    fun getRequestLogs(): ArrayList<String> = ArrayList()
}
