/*
 * Backs the delivery address confirmation screen. It turns a map position into an Address and
 * publishes that, along with guest login progress, through LiveData. It passes the delivery
 * address, login destination and location update settings on to LocationManager and
 * UserRepository. A new address lookup cancels the previous one.
 */
package com.galvedex.food.ui.deliveryaddress.confirm

import android.location.Address
import androidx.lifecycle.LiveData
import app.common.SingleLiveEvent
import app.error.Result
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.repository.UserRepository
import logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.galvedex.data.local.food.FoodDatabase

class ConfirmDeliveryAddressViewModel(
    private val userRepository: UserRepository,
    private val locationManager: LocationManager,
    private val foodDatabase: FoodDatabase,
) : BaseViewModel() {

    private val addressResult by lazy { SingleLiveEvent<Resource<Address>>() }
    private val guestLoginResult by lazy { SingleLiveEvent<Resource<Any>>() }

    /**
     * Holds the running address lookup so that a new lookup or cancelJob can cancel it.
     */
    private var job: Job? = null

    /**
     * Obtain address for latitude and longitude
     */
    fun getAddressFromLocation(latLng: LatLng) {
        Logger.debug("Getting address for $latLng")
        // Cancels the earlier lookup first, so a stale result does not overwrite a newer one.
        cancelJob()
        job = launch {
            addressResult.value = Resource.loading()
            val address = locationManager.getAddressFromLocation(latLng.latitude, latLng.longitude)

            if (address != null) {
                // Skips posting success if the job was cancelled while the lookup was suspended.
                if (isActive) addressResult.value = Resource.success(address)
            } else {
                addressResult.value = Resource.error(Result.Loading)
            }
        }
    }

    fun saveLoginDestination(destination: LoginDestination) {
        userRepository.setLoginDestination(destination)
    }

    fun saveDeliveryAddress(deliveryAddress: DeliveryAddressDto) {
        locationManager.setDeliveryAddress(deliveryAddress)
    }

    fun cancelJob() {
        job?.cancel()
    }

    fun observeAddress(): LiveData<Resource<Address>> = addressResult

    /**
     * @return the shop id related to cart items present in db.
     */
    fun getCartShopId(): Long? {
        // Null when getCart returns null.
        return foodDatabase.getCart()?.shopId
    }

    fun observeGuestLogin(): LiveData<Resource<Any>> = guestLoginResult

    fun getLoginDestination() = userRepository.getLoginDestination()

    fun guestLogin(deliveryAddress: DeliveryAddressDto) {
        launch {
            guestLoginResult.value = Resource.loading()

            val result = userRepository.refreshProfile()
            if (result.isSuccess) {
                // Stores the address only after the refresh succeeds, so a failed guest login
                // keeps the previous delivery address.
                locationManager.setDeliveryAddress(deliveryAddress)
            }
            // Posts the refresh result whether it succeeded or failed.
            guestLoginResult.value = result
        }
    }

    fun enableLocation() {
        locationManager.setUpdatesEnabled(true)
    }

}
