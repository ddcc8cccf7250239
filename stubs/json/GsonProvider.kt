// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the SDK's shared Gson.
package json

import com.google.gson.Gson

object GsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
