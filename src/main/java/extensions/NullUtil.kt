package extensions

import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Null checks for the chat screens. A value is valid (or has a value, or is not null) when it is
 * not null; isEmpty and isNotEmpty also treat an empty text as empty.
 */
object NullUtil {

    @OptIn(ExperimentalContracts::class)
    @JvmStatic
    fun isNotNull(value: Any?): Boolean {
        contract { returns(true) implies (value != null) }
        return value != null
    }

    @OptIn(ExperimentalContracts::class)
    @JvmStatic
    fun isValid(value: Any?): Boolean {
        contract { returns(true) implies (value != null) }
        return value != null
    }

    @OptIn(ExperimentalContracts::class)
    @JvmStatic
    fun hasValue(value: Any?): Boolean {
        contract { returns(true) implies (value != null) }
        return value != null
    }

    @JvmStatic
    fun isEmpty(value: Any?): Boolean = value == null || (value is CharSequence && value.isEmpty())

    @OptIn(ExperimentalContracts::class)
    @JvmStatic
    fun isNotEmpty(value: Any?): Boolean {
        contract { returns(true) implies (value != null) }
        return !isEmpty(value)
    }

    /** The name as shown in the chat title: trimmed, first letter in upper case. */
    @JvmStatic
    fun formatName(name: String): String = name.trim().replaceFirstChar { it.uppercaseChar() }

    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()
}

@OptIn(ExperimentalContracts::class)
fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return NullUtil.isNotNull(this)
}

/** The JSON object read as the given class. */
fun <T> Gson.fromJsonObject(json: JsonObject?, type: Class<T>): T? = fromJson(json, type)
