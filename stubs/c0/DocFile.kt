// Stand-in for the live-chat SDK (not served here): a picked document's size and state, read
// from its content provider.
package c0

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

class DocFile private constructor(private val context: Context, private val uri: Uri) {
    private fun size(): Long? = try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
        }
    } catch (e: Exception) {
        null
    }

    fun exists(): Boolean = size() != null

    fun isVirtual(): Boolean = false

    fun length(): Long = size() ?: 0L

    companion object {
        @JvmStatic
        fun fromUri(context: Context, uri: Uri): DocFile = DocFile(context, uri)
    }
}
