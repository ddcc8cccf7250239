/*
 * Backs WelcomeActivity with pass-throughs to UserRepository, LocationManager and FoodDatabase,
 * plus a guest login flow. guestLogin publishes loading on loginState and refreshes the profile.
 * It stores the delivery address only if that refresh succeeded, then publishes the refresh
 * result, so observers see loading first and the outcome after it.
 */
package com.galvedex.application.ui.welcome

import androidx.lifecycle.LiveData
import app.common.SingleLiveEvent
import com.galvedex.data.local.food.FoodDatabase
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch

class WelcomeViewModel(
    private val userRepository: UserRepository,
    private val locationManager: LocationManager,
    private val foodDatabase: FoodDatabase
) : BaseViewModel() {

    private val loginStateEvent by lazy { SingleLiveEvent<Resource<Any>>() }
    val loginState: LiveData<Resource<Any>> get() = loginStateEvent

    fun shouldPromptForAddress() = locationManager.shouldPromptForAddress()
    /**
     * Null whenever getCart returns no cart.
     */
    fun getCartShopId(): Long? = foodDatabase.getCart()?.shopId
    fun getLoginDestination() = userRepository.getLoginDestination()
    fun isLoggedIn(): Boolean = userRepository.isLoggedIn()
    fun setLoginDestination(destination: LoginDestination) = userRepository.setLoginDestination(destination)

    fun guestLogin(deliveryAddress: DeliveryAddressDto) {
        launch {
            loginStateEvent.value = Resource.loading()
            val result = userRepository.refreshProfile()
            if (result.isSuccess) {
                setDeliveryAddress(deliveryAddress)
            }
            // Published only after the address has been stored, so an observer reacting to success
            // already finds the address in locationManager; on failure the address is dropped.
            loginStateEvent.value = result
        }
    }

    fun setDeliveryAddress(deliveryAddress: DeliveryAddressDto) {
        locationManager.setDeliveryAddress(deliveryAddress)
    }
}
