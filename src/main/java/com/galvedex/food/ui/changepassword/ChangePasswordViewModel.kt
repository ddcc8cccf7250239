/*
 * Runs a password change through UserRepository and reports it on passwordResult, first as loading
 * and then as the repository's Resource.
 */
package com.galvedex.food.ui.changepassword

import androidx.lifecycle.LiveData
import app.common.SingleLiveEvent
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * SingleLiveEvent delivers each result once, so a finished change is not replayed to a new
     * view.
     */
    private val passwordResultMutable by lazy { SingleLiveEvent<Resource<Any>>() }

    val passwordResult: LiveData<Resource<Any>> get() = passwordResultMutable

    fun changePassword(currentPassword: String, newPassword: String) {
        launch {
            // Loading is posted before the suspend call, so the view can show progress until the
            // second assignment replaces it with the result.
            passwordResultMutable.value = Resource.loading()
            passwordResultMutable.value = userRepository.changePassword(currentPassword, newPassword)
        }
    }
}
