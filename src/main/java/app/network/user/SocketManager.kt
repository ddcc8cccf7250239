package app.network.user

import com.galvedex.data.repository.AuthTokenStore
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

/**
 * One socket.io connection to the socket URL, opened with the access token stored at the time of
 * connect(). Listeners are added to the open socket, so on() comes after connect(). disconnect()
 * closes it and drops every listener; the next connect() opens a new one with the token stored
 * then.
 */
class SocketManager(private val url: String, private val authTokenStore: AuthTokenStore) {

    private var socket: Socket? = null

    fun connect() {
        // A second connect() reuses the socket; connecting an open socket does nothing.
        val socket = this.socket ?: IO.socket(url, IO.Options().apply {
            authTokenStore.accessToken?.let { auth = mapOf("token" to it) }
        }).also { this.socket = it }
        socket.connect()
    }

    fun on(event: String, listener: Emitter.Listener) {
        socket?.on(event, listener)
    }

    fun off(event: String, listener: Emitter.Listener) {
        socket?.off(event, listener)
    }

    fun disconnect() {
        socket?.off()
        socket?.disconnect()
        socket = null
    }
}
