package utils

import androidx.recyclerview.widget.RecyclerView

/** Adapter helpers for Java callers. */
object AdapterUtils {

    /** The adapter positions, 0 until itemCount; empty when the adapter holds nothing. */
    @JvmStatic
    fun getIndices(adapter: RecyclerView.Adapter<*>): IntRange = 0 until adapter.itemCount
}
