/*
 * Loads a restaurant list for one category in one of three modes and publishes it as LiveData.
 * setSelection stores the category and mode, and fetchListing later reads them inside a coroutine.
 * That coroutine emits loading, reads the current location and calls the repository method for the
 * mode. It wraps the restaurants, plus a promotion or a category when the mode has one, into a
 * single ListingRestaurants.
 */
package com.galvedex.food.ui.restaurantslisting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.domain.filter.ListingRestaurants
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.repository.FoodRepository
import kotlinx.coroutines.launch

class RestaurantsListingViewModel(
        private val foodRepository: FoodRepository,
        private val locationManager: LocationManager
) : BaseViewModel() {


    /**
     * Stays -1 until setSelection runs. With mode -1, fetchListing takes the else branch and makes
     * no repository call.
     */
    private var categoryId: Long = -1
    private var mode: Int = -1

    private val listingLiveData by lazy { MutableLiveData<Resource<ListingRestaurants>>() }


    /**
     * Call this before fetchListing. The values are only read when a fetch runs, so changing them
     * later affects only the next fetch.
     */
    fun setSelection(categoryId: Long, mode: Int) {
        this.categoryId = categoryId
        this.mode = mode
    }

    private fun getListingData(): MutableLiveData<Resource<ListingRestaurants>> {
        return listingLiveData
    }

    fun fetchListing() {
        launch {
            getListingData().value = Resource.loading()
            // The location is read again on every fetch, so each reload uses the current
            // coordinates.
            val latLng = locationManager.getLatLng()
            val latitude = latLng.latitude
            val longitude = latLng.longitude
            var resource = when (mode) {
                // promotion listing
                0 -> {
                    // In mode 0 the promotion fills the third slot and the category slot is null.
                    // A null data payload gives an empty restaurant list, not an error.
                    val response = foodRepository.getPromoRestaurants(categoryId, latitude, longitude)
                    if (response.isSuccess)
                        Resource.success(ListingRestaurants(mode,
                                response.data?.restaurants ?: emptyList(),
                                response.data?.promotion, null))
                    else Resource.error(response.error)
                }
                // category listing
                1 -> {
                    // In mode 1 the category fills the fourth slot and the promotion slot is null.
                    val response = foodRepository.getCategoryRestaurants(categoryId, latitude, longitude)
                    if (response.isSuccess)
                        Resource.success(ListingRestaurants(mode,
                                response.data?.restaurants ?: emptyList(),
                                null, response.data?.category))
                    else Resource.error(response.error)
                }
                // Mode 2 returns only restaurants, with both the promotion and category slots
                // null.
                2 -> {
                    val response = foodRepository.getCategoryRestaurantsFiltered(categoryId, latitude, longitude)
                    if (response.isSuccess)
                        Resource.success(ListingRestaurants(mode,
                                response.data?.restaurants ?: emptyList(), null, null))
                    else Resource.error(response.error)
                }
                else -> {
                    // For any unrecognised mode the result is a success with no data, which
                    // replaces the loading state.
                    Resource.success()
                }
            }
            // The result is published once, after the branch is chosen, so observers see loading
            // and then exactly one outcome.
            getListingData().value = resource
        }
    }

    fun getListing(): LiveData<Resource<ListingRestaurants>> {
        return getListingData()
    }

}
