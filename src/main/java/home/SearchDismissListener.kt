package home

/**
 * Told when the search screen is closed, so its host can remove it.
 */
interface SearchDismissListener {
    fun onSearchDismissed()
}
