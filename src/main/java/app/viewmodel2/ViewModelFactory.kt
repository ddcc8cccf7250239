package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bi.a_2

class ViewModelFactory(
    private val viewModels: Map<Class<out ViewModel>,
        @JvmSuppressWildcards a_2<ViewModel>
        >
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModels[modelClass]?.get() as T
}
