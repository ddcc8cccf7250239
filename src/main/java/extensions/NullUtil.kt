package extensions

/**
 * Null checks for the chat screens. A value is valid (or has a value, or is not null) when it is
 * not null; isEmpty and isNotEmpty also treat an empty text as empty.
 */
object NullUtil {

    @JvmStatic
    fun isNotNull(value: Any?): Boolean = value != null

    @JvmStatic
    fun isValid(value: Any?): Boolean = value != null

    @JvmStatic
    fun hasValue(value: Any?): Boolean = value != null

    @JvmStatic
    fun isEmpty(value: Any?): Boolean = value == null || (value is CharSequence && value.isEmpty())

    @JvmStatic
    fun isNotEmpty(value: Any?): Boolean = !isEmpty(value)

    /** The name as shown in the chat title: trimmed, first letter in upper case. */
    @JvmStatic
    fun formatName(name: String): String = name.trim().replaceFirstChar { it.uppercaseChar() }

    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()
}

fun Any?.isNotNull(): Boolean = NullUtil.isNotNull(this)
