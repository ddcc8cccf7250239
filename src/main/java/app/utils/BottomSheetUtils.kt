package app.utils

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Moves a bottom sheet to its expanded or collapsed state.
 */
object BottomSheetUtils {

    @JvmStatic
    fun expand(behavior: BottomSheetBehavior<*>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    @JvmStatic
    fun collapse(behavior: BottomSheetBehavior<*>) {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
