package com.galvedex.food.ui.changeLanguage

import android.app.Application
import androidx.lifecycle.LiveData
import app.common.SingleLiveEvent
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.repository.MiscRepository
import core.AdsManager
import kotlinx.coroutines.launch

/**
 * Sends the chosen language to the server and, once it is accepted, stores and applies it for the
 * whole app.
 */
class ChangeLanguageViewModel(
    private val miscRepository: MiscRepository,
    private val application: Application
) : BaseViewModel() {

    private val result by lazy { SingleLiveEvent<Resource<Any>>() }

    fun changeLanguage(code: String) {
        launch {
            result.value = Resource.loading()
            // The server learns the user's language through the FAQ request, which is asked in
            // that language.
            val response = miscRepository.fetchFaq(code)
            // The language is kept only when the server took it, so an error leaves the old one.
            if (response.isSuccess) {
                AdsManager.setLanguage(application, code)
            }
            result.value = response
        }
    }

    fun getResult(): LiveData<Resource<Any>> = result
}
