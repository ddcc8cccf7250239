// Stand-in for the live-chat SDK (not served here; its support server cannot be had): reads a colour resource.
package helpers

import android.content.Context
import androidx.core.content.ContextCompat

object ResourceUtil {
    @JvmStatic
    fun getColor(context: Context, color: Int): Int = ContextCompat.getColor(context, color)
}
