package extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * True when the list has an adapter and is not in the middle of a layout pass, so its rows can be
 * changed and notified right away.
 */
fun RecyclerView.isRecyclerReady(): Boolean = adapter != null && !isComputingLayout
