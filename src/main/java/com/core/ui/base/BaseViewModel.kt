package com.core.ui.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A view model that is its own coroutine scope: launch runs on the main thread, so results can be
 * set on LiveData directly, and every coroutine is cancelled when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
