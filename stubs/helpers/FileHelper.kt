// Stand-in for the live-chat SDK (not served here; its support server cannot be had): where the chat keeps the files
// the visitor shares: the app's cache folder.
package helpers

import chatmodels.ChatMessage
import com.zoho.livechat.android.ZohoLiveChat
import java.io.File
import java.io.InputStream

object FileHelper {
    private fun folder(): File {
        val base = ZohoLiveChat.getApplicationManager()?.applicationContext?.cacheDir ?: File(System.getProperty("java.io.tmpdir"))
        return File(base, "livechat").apply { mkdirs() }
    }

    /** A file name made unique by the message time: "photo.jpg" at 42 gives "42_photo.jpg". */
    @JvmStatic
    fun buildFileName(name: String?, time: Long?): String = "${time ?: 0}_${name ?: "file"}"

    @JvmStatic
    fun getFile(name: String): File = File(folder(), name)

    /** Copies the stream into the chat's folder; null when it cannot be read. */
    @JvmStatic
    fun saveToFile(stream: InputStream?, name: String): File? {
        if (stream == null) return null
        return try {
            val file = getFile(name)
            stream.use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getDimensions(width: Int, height: Int): ChatMessage.Attachment.Dimensions =
        ChatMessage.Attachment.Dimensions(width, height)
}
