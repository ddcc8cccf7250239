/*
 * Tracks whether a phone number is available for a service and emits the answer once through a
 * SingleLiveEvent. checkPhoneAvailability launches a coroutine that emits a loading state and then
 * the repository's result. Observers read that same event through phoneAvailabilityResult as
 * read-only LiveData.
 */
package com.galvedex.application.ui.authentication.login

import androidx.lifecycle.LiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch
import app.common.SingleLiveEvent

class LoginViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val result by lazy {
        SingleLiveEvent<Resource<Boolean>>()
    }

    val phoneAvailabilityResult: LiveData<Resource<Boolean>>
        get() = result

    fun checkPhoneAvailability(serviceId: Int, phoneNumber: String) {
        // BaseViewModel is itself the coroutine scope
        launch {
            // Loading is emitted before the repository call so observers can show progress while
            // it runs.
            result.value = Resource.loading()
            result.value =
                userRepository.checkServiceAvailability(serviceId, phoneNumber)
        }
    }
}
