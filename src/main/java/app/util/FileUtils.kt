package app.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

/**
 * Checks on text typed into the forms: names, phone numbers and passwords.
 */
object FileUtils {

    /**
     * True when the text holds a character a form field does not accept: emoji and other
     * symbols, control characters, private-use or unassigned characters.
     */
    @JvmStatic
    fun containsInvalidCharacters(text: String): Boolean = text.any {
        when (Character.getType(it).toByte()) {
            Character.SURROGATE, Character.OTHER_SYMBOL, Character.CONTROL,
            Character.PRIVATE_USE, Character.UNASSIGNED -> true
            else -> false
        }
    }

    /**
     * True when the text holds a space, tab or line break anywhere.
     */
    @JvmStatic
    fun containsWhitespace(text: String): Boolean = text.any { it.isWhitespace() }

    /**
     * Copies what the uri points at into a file of that name in the cache dir. Null when the uri
     * can't be read.
     */
    @JvmStatic
    fun copyUriToFile(uri: Uri, context: Context, fileName: String): File? {
        val file = File(context.cacheDir, fileName)
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
