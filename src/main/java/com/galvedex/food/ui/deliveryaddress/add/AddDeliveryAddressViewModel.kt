/*
 * Turns a map position into a geocoded Address and saves delivery addresses through the user
 * repository, publishing each outcome as a Resource on its own event store. Both flows set loading
 * first and then the result inside a launched coroutine. A new address lookup cancels any lookup
 * still running, while saves are never cancelled.
 */
package com.galvedex.food.ui.deliveryaddress.add

import android.location.Address
import androidx.lifecycle.LiveData
import app.common.SingleLiveEvent
import app.error.Result
import logging.Logger
import com.core.ui.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.user.AddEditDeliveryAddressRequest
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.repository.UserRepository
import app.notifications.LocationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AddDeliveryAddressViewModel(
    private val locationManager: LocationManager,
    private val userRepository: UserRepository
) : BaseViewModel() {
    /**
     * Holds the running lookup so that the next call can cancel it.
     */
    private var addressJob: Job? = null

    private val addResultStore by lazy { SingleLiveEvent<Resource<Any>>() }
    val addResult: LiveData<Resource<Any>> get() = addResultStore

    private val addressStore by lazy { SingleLiveEvent<Resource<Address>>() }
    val addressResult: LiveData<Resource<Address>> get() = addressStore

    fun getSavedDeliveryAddress(): DeliveryAddressDto? {
        return locationManager.deliveryAddress
    }

    fun getAddressFromLocation(latLng: LatLng) {
        Logger.log("Getting address for $latLng")

        // Only the most recent lookup may update the address
        addressJob?.cancel()
        addressJob = launch {
            addressStore.value = Resource.loading()
            val address = locationManager.getAddressFromLocation(latLng.latitude, latLng.longitude)
            // When the location manager finds no address for the point, observers get an error
            // Resource instead of success.
            if (address != null)
                addressStore.value = Resource.success(address)
            else
                addressStore.value = Resource.error(Result.Loading)
        }
    }

    fun addDeliveryAddress(request: AddEditDeliveryAddressRequest) {
        // Saves are not tracked, so two quick calls both run and each writes to the same store.
        launch {
            addResultStore.value = Resource.loading()
            val response = userRepository.saveDeliveryAddress(request)
            addResultStore.value = response
        }
    }
}
