package utils

import android.content.Context

/** Dimension conversions for Java callers. */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = NetworkUtils.dpToPx(context, dp)
}
