// Stand-in for the live-chat SDK (not served here): where each voice clip of the chat stands, by
// its url, and the row that listens to it.
package app.countrycodes

import java.util.concurrent.ConcurrentHashMap

object PlaybackState {
    fun interface PlayerListener {
        fun onProgress(position: Int, isPlaying: Boolean)
    }

    private val positions = ConcurrentHashMap<String, Int>()
    private val listeners = ConcurrentHashMap<String, PlayerListener>()

    @JvmStatic
    fun getPosition(url: String?): Int = url?.let { positions[it] } ?: 0

    @JvmStatic
    fun setPosition(url: String, position: Int) {
        positions[url] = position
    }

    @JvmStatic
    fun getListener(url: String?): PlayerListener? = url?.let { listeners[it] }

    @JvmStatic
    fun setListener(url: String, listener: PlayerListener) {
        listeners[url] = listener
    }
}
