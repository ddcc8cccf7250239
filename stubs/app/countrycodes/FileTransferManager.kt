// Stand-in for the live-chat SDK (not served here): the SDK's attachment downloads. Each download
// reads its url into the SDK's download folder on a thread of its own; the message ids of the
// downloads that run are kept until they end.
package app.countrycodes

import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

class FileTransferManager private constructor() {
    private val running = ConcurrentHashMap<String, Thread>()

    fun download(chatId: String?, messageId: String?, url: String?, fileName: String?, size: Long) {
        if (messageId == null || url == null || fileName == null || running.containsKey(messageId)) return
        val thread = Thread({
            val target = File(SizeFormatter.directories.downloadDirectory(), fileName)
            try {
                URL(url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
                // A short or broken read leaves no partial file behind.
                if (size > 0 && target.length() < size) target.delete()
            } catch (e: Exception) {
                target.delete()
                LiveChatUtil.log(e)
            } finally {
                running.remove(messageId)
            }
        }, "livechat-download-$chatId")
        running[messageId] = thread
        thread.start()
    }

    fun isDownloading(messageId: String?): Boolean = messageId != null && running.containsKey(messageId)

    /** Stops the download of the message, if one runs. */
    fun cancel(messageId: String?) {
        messageId?.let { running.remove(it)?.interrupt() }
    }

    companion object {
        private val instance = FileTransferManager()

        @JvmStatic
        fun getInstance(): FileTransferManager = instance
    }
}
