/*
 * Loads wallet details from UserRepository one page at a time and publishes each state as a
 * loading, success or error Resource holding a PagingResult. The PagingResult is flagged when it
 * is a first page. Calling fetchWalletDetails(true) clears the page cursor and starts a new
 * generation, so results from older requests are dropped. canLoadNextPage only allows another page
 * once the last emission is not loading and the repository has returned a non-blank next page id.
 */
package com.galvedex.food.ui.wallet

import androidx.lifecycle.LiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.PagingResult
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.user.WalletDetailsResponse
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch
import app.common.SingleLiveEvent
import logging.Logger

class WalletViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val liveData by lazy {
        SingleLiveEvent<Resource<PagingResult<WalletDetailsResponse>>>()
    }

    /**
     * Cursor passed to the repository, where null asks for the first page; it is replaced after
     * each successful response.
     */
    private var nextPageId: String? = null

    /**
     * Counter that only a refresh increments; each launch records it so stale responses can be
     * recognised.
     */
    private var requestGeneration = 0

    fun fetchWalletDetails(refresh: Boolean) {
        if (refresh) requestGeneration++
        val generation = requestGeneration
        launch {
            liveData.value = Resource.loading(PagingResult(isFirstPage = refresh))
            if (refresh) {
                nextPageId = null
            }
            // A non-refresh call reads the cursor here, after the loading emission, so it uses
            // whatever the last successful page left behind.
            val result = userRepository.getWalletDetails(nextPageId)
            // A result started before a later refresh no longer matches the list being shown.
            if (generation != requestGeneration) return@launch
            if (result.isSuccess) {
                nextPageId = result.data?.nextPageId
                Logger.e("Next page available: ${!nextPageId.isNullOrBlank()}")
                liveData.value =
                    Resource.success(PagingResult(refresh, result.data))
            } else {
                liveData.value =
                    Resource.error(result.error, PagingResult(refresh))
            }
        }
    }

    fun getWalletDetails() = liveData as LiveData<Resource<PagingResult<WalletDetailsResponse>>>

    fun canLoadNextPage(): Boolean {
        // Before anything is emitted the value is null, so null == false gives false and no next
        // page is requested.
        return liveData.value?.isLoading == false && !nextPageId.isNullOrBlank()
    }
}
