// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the state of the SDK's
// connection to the support server. There is no server here, so it reports connected once the
// chat thread runs: messages go to the in-memory conversation.
package connection

import livechat.state.LiveChatManager

object ConnectionManager {
    enum class ConnectionState { CONNECTED, CONNECTING, DISCONNECTED }

    /** The same states under the name some callers use. */
    object State {
        @JvmField val CONNECTED = ConnectionState.CONNECTED
    }

    @JvmStatic
    fun getStatus(): ConnectionState =
        if (LiveChatManager.getChatThread().isAlive) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    @JvmStatic
    fun getState(): ConnectionState = getStatus()

    @JvmStatic
    fun getConnectionState(): ConnectionState = getStatus()

    @JvmStatic
    fun connectionState(): ConnectionState = getStatus()
}
