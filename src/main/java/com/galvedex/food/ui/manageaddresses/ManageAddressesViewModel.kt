/*
 * Exposes a user's saved delivery addresses and the outcome of deleting one, each as an observable
 * Resource stream fed from UserRepository. Each action launches a coroutine that first publishes
 * loading, then replaces it with the Resource the repository returns. Deleting an address leaves
 * the list stream untouched.
 */
package com.galvedex.food.ui.manageaddresses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.SingleLiveEvent
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch

class ManageAddressesViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    //region Addresses
    private val addressesLiveData by lazy { MutableLiveData<Resource<List<DeliveryAddressDto>>>() }

    fun getDeliveryAddressesLiveData(): LiveData<Resource<List<DeliveryAddressDto>>> = addressesLiveData

    fun getDeliveryAddresses() {
        launch {
            // Loading is set before the suspend call so observers can show progress. Assigning
            // LiveData.value directly requires the main thread, so this relies on launch running
            // there.
            addressesLiveData.value = Resource.loading()
            val result = userRepository.getDeliveryAddresses()
            // The repository's Resource is passed through unchanged, whether it is a success or an
            // error.
            addressesLiveData.value = result
        }
    }
    //endregion

    //region Delete address
    private val deleteResult by lazy { SingleLiveEvent<Resource<Long>>() }

    fun getDeleteResultLiveData(): LiveData<Resource<Long>> = deleteResult

    fun deleteDeliveryAddress(addressId: Long) {
        launch {
            deleteResult.value = Resource.loading()
            val result = userRepository.deleteDeliveryAddress(addressId)
            deleteResult.value = result
        }
    }
    //endregion
}
