/*
 * Exposes referral details as LiveData. On creation it publishes the repository's directly
 * returned details as a success, then starts a coroutine refresh that replaces them. Observers
 * therefore may see cached data, then loading, then the fetched result.
 */
package com.galvedex.food.ui.referandearn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.user.ReferDetailsResponse
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch

class ReferAndEarnViewModel(private val userRepository: UserRepository) : BaseViewModel() {


    private val referDetailsLiveData by lazy { MutableLiveData<Resource<ReferDetailsResponse>>() }

    init {
        // This runs before fetchReferDetails, so the first emitted value is this success and not
        // the loading state.
        getLiveData().value = Resource.success(userRepository.getReferDetails())
        fetchReferDetails()
    }

    private fun getLiveData(): MutableLiveData<Resource<ReferDetailsResponse>> {
        return referDetailsLiveData
    }

    fun fetchReferDetails() {
        launch {
            // Loading is posted first, so the seeded data is replaced until the repository call
            // returns its Resource.
            getLiveData().value = Resource.loading()
            getLiveData().value = userRepository.getReferralDetails(false)
        }
    }

    fun getReferDetails(): LiveData<Resource<ReferDetailsResponse>> {
        return getLiveData()
    }

}
