// Stand-in for the live-chat SDK (not served here): its small extension helpers that the chat
// screen imports: a null check and a JSON read that gives null instead of throwing.
package hh

import com.google.gson.Gson
import com.google.gson.JsonElement

fun Any?.isNull(): Boolean = this == null

/** The JSON as the given class, or null when it does not read as one. */
fun <T> Gson.fromJsonSafely(json: JsonElement?, type: Class<T>): T? =
    try {
        fromJson(json, type)
    } catch (e: RuntimeException) {
        null
    }
