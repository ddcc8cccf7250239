/*
 * Loads the favourite restaurants near the device's current location and exposes them as an
 * observable Resource. It emits a loading state first and then whatever Resource the repository
 * returns, so a failed request reaches observers the same way as a successful one.
 */
package com.galvedex.food.ui.savedrestaurants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.repository.FoodRepository
import kotlinx.coroutines.launch

class SavedRestaurantsViewModel(
    private val foodRepository: FoodRepository,
    private val locationManager: LocationManager
) : BaseViewModel() {
    /**
     * Created lazily, so the same MutableLiveData is shared by getSavedRestaurants and
     * savedRestaurantsLiveData, whichever of them touches it first.
     */
    private val savedRestaurants = lazy { MutableLiveData<Resource<List<RestaurantDto>>>() }
    private val savedRestaurantsData get() = savedRestaurants.value

    fun getSavedRestaurants() {
        launch {
            savedRestaurantsData.value = Resource.loading()
            // The location lookup runs after loading is posted, so observers already show loading
            // while the location is being fetched.
            val latlng = locationManager.getLatLng()
            val response = foodRepository.getFavouriteRestaurants(
                latlng.latitude,
                latlng.longitude
            )
            savedRestaurantsData.value = response
        }
    }

    val savedRestaurantsLiveData: LiveData<Resource<List<RestaurantDto>>> get() = savedRestaurantsData

}
