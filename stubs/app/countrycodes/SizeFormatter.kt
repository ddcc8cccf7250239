// Stand-in for the live-chat SDK (not served here): the SDK's file helpers for chat attachments:
// file names (from a content uri, or made unique with a message id or time), the SDK's folders
// under the app's files, and copies and renames there.
package app.countrycodes

import android.net.Uri
import android.provider.OpenableColumns
import com.zoho.livechat.android.provider.MobilistenInitProvider
import java.io.File

object SizeFormatter {

    /** The SDK's folders under the app's files folder, made on first use. */
    object directories {
        private fun folder(name: String): File =
            File(MobilistenInitProvider.application!!.filesDir, "livechat/$name").apply { mkdirs() }

        fun voiceNoteDirectory(): File = folder("voice")
        fun cameraDirectory(): File = folder("camera")
        fun uploadDirectory(): File = folder("uploads")
        fun downloadDirectory(): File = folder("downloads")
    }

    /** The display name a content uri gives, else the last segment of its path. */
    fun getFileName(uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == "content") {
            MobilistenInitProvider.application?.contentResolver
                ?.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
                }
        }
        return uri.lastPathSegment
    }

    /** "report.pdf" with 42 gives "report_42.pdf"; a name without extension gets "_42" at its end. */
    fun getFileName(name: String?, id: Long): String {
        val base = name ?: "file"
        val dot = base.lastIndexOf('.')
        return if (dot > 0) base.substring(0, dot) + "_" + id + base.substring(dot) else base + "_" + id
    }

    fun buildFileName(name: String?, id: Long): String = getFileName(name, id)

    fun getTimestampedName(fileName: String?, time: Long): String = getFileName(fileName, time)

    /** A photo taken for the chat, by its name in the camera folder; null when there is none. */
    fun getCameraFile(filename: String?): File? =
        filename?.let { File(directories.cameraDirectory(), it) }?.takeIf { it.exists() }

    /** Renames the file in its folder; null when there is no file or the rename fails. */
    fun renameFile(file: File?, name: String?): File? {
        if (file == null || name == null || !file.exists()) return null
        val renamed = File(file.parentFile, name)
        return if (renamed == file || file.renameTo(renamed)) renamed else null
    }

    /** A copy of the file in the upload folder under the given name (the file itself if it is there). */
    fun createFile(file: File, name: String): File {
        val target = File(directories.uploadDirectory(), name)
        if (target.canonicalPath != file.canonicalPath) file.copyTo(target, overwrite = true)
        return target
    }
}
