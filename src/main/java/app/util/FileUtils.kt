package app.util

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
}
