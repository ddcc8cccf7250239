/*
 * Fetches the app version from the misc repository inside a coroutine and publishes the returned
 * resource on an event that observers see only as read-only LiveData.
 */
package com.galvedex.application.ui.splash

import androidx.lifecycle.LiveData
import app.common.SingleLiveEvent
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.AppVersionResponse
import com.galvedex.data.models.common.Resource
import com.galvedex.data.repository.MiscRepository
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch

class SplashViewModel(
    private val commonRepository: MiscRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val appVersionEvent by lazy { SingleLiveEvent<Resource<AppVersionResponse>>() }
    val appVersion: LiveData<Resource<AppVersionResponse>> get() = appVersionEvent

    fun loadAppVersion() {
        launch {
            // The repository result is assigned whatever its status; assigning value rather than
            // posting it requires the main thread, so this relies on the base class's launch
            // resuming there.
            appVersionEvent.value = commonRepository.fetchAppVersion()
        }
    }
}
