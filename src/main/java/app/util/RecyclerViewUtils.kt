package app.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Helpers for the app's lists. isAtEnd is true once the list cannot scroll further down.
 */
object RecyclerViewUtils {

    @JvmStatic
    fun setNestedScrollEnabled(recyclerView: RecyclerView, enabled: Boolean) {
        recyclerView.isNestedScrollingEnabled = enabled
    }

    @JvmStatic
    fun isAtEnd(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(1)
}
