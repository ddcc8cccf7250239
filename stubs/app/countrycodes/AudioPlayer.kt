// Stand-in for the live-chat SDK (not served here): the SDK's player of voice clips. One clip plays
// at a time through Android's MediaPlayer; its position goes to PlaybackState and to the row that
// listens to the clip.
package app.countrycodes

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil

object AudioPlayer {
    private var player: MediaPlayer? = null
    private var currentUrl: String? = null
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            val url = currentUrl ?: return
            val mediaPlayer = player ?: return
            if (mediaPlayer.isPlaying) {
                report(url, mediaPlayer.currentPosition, true)
                handler.postDelayed(this, 200)
            }
        }
    }

    @JvmStatic
    fun getCurrentUrl(): String? = currentUrl

    @JvmStatic
    fun isPlaying(url: String?): Boolean = url != null && url == currentUrl && player?.isPlaying == true

    /**
     * A position of -1 pauses the clip and keeps where it stood; any other position plays the clip
     * from there, first stopping another clip that plays.
     */
    @JvmStatic
    fun applyPlayback(url: String, uri: Uri, position: Int) {
        if (position == -1) {
            player?.takeIf { url == currentUrl && it.isPlaying }?.let {
                it.pause()
                report(url, it.currentPosition, false)
            }
            return
        }
        try {
            if (url != currentUrl || player == null) {
                release()
                player = MediaPlayer.create(MobilistenInitProvider.application, uri)?.apply {
                    setOnCompletionListener { report(url, 0, false) }
                }
                currentUrl = url
            }
            player?.let {
                it.seekTo(position)
                it.start()
                handler.post(ticker)
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }

    private fun release() {
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
        currentUrl = null
    }

    private fun report(url: String, position: Int, playing: Boolean) {
        PlaybackState.setPosition(url, position)
        PlaybackState.getListener(url)?.onProgress(position, playing)
    }
}
