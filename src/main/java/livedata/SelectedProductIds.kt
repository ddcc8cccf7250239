package livedata

import androidx.lifecycle.MutableLiveData

/**
 * Ids of the products whose cart quantity changed; the rows showing those products refresh their
 * quantity when it emits.
 */
class SelectedProductIds : MutableLiveData<Set<Long>>()
