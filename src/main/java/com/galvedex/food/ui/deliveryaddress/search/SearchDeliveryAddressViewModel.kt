/*
 * Drives an address search screen. Typed text goes to the Places autocomplete API, a chosen
 * prediction is resolved to coordinates and packed into a DeliveryAddressDto, and that address is
 * then stored through LocationManager, either directly or after a profile refresh. Results reach
 * observers as Resource values (loading, then success or error) through three LiveData holders
 * that are exposed by getter methods. Autocomplete requests share one session token, and each new
 * query cancels any running lookup of either kind.
 */
package com.galvedex.food.ui.deliveryaddress.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger
import app.common.SingleLiveEvent
import com.core.ui.base.BaseViewModel
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.repository.UserRepository
import app.util.orZero
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import com.galvedex.data.local.food.FoodDatabase
import app.notifications.LocationManager

class SearchDeliveryAddressViewModel(
    private val placesClient: PlacesClient,
    private val userRepository: UserRepository,
    private val foodDatabase: FoodDatabase,
    private val locationManager: LocationManager
) : BaseViewModel() {

    private val predictionsLiveData by lazy { MutableLiveData<Resource<List<AutocompletePrediction>>>() }
    private val addressState by lazy { SingleLiveEvent<Resource<DeliveryAddressDto>>() }
    private val cartState by lazy { SingleLiveEvent<Resource<Any>>() }
    /**
     * Created on first use and then reused for every autocomplete request while this ViewModel
     * lives, so all queries from this screen carry the same Places session.
     */
    private val sessionToken by lazy { AutocompleteSessionToken.newInstance() }

    /**
     * Handles to the most recent lookups, kept only so that a newer call can cancel them.
     */
    private var autoCompleteJob: Job? = null
    private var placeJob: Job? = null

    fun getAutoCompletePredictions(query: String?) {
        // Cancelling both jobs first stops a slow earlier response from landing after this query;
        // for example, typing "ab" and then "abc" leaves only the "abc" result.
        autoCompleteJob?.cancel()
        placeJob?.cancel()
        // Queries shorter than two characters clear the results
        if ((query?.length ?: 0) < 2) {
            predictionsLiveData.value = Resource.success()
            return
        }
        autoCompleteJob = launch {
            predictionsLiveData.value = Resource.loading()
            val request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setSessionToken(sessionToken)
                .build()
            try {
                val response = placesClient.findAutocompletePredictions(request).await()
                // A null response is treated as zero predictions.
                predictionsLiveData.value = Resource.success(response?.autocompletePredictions ?: emptyList())
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                predictionsLiveData.value = Resource.error(null)
                Logger.e(exception)
            }
        }
    }

    fun getPlace(prediction: AutocompletePrediction) {
        placeJob?.cancel()
        placeJob = launch {
            addressState.value = Resource.loading()
            // Only LAT_LNG is requested, because the text fields of the address are taken from the
            // prediction itself.
            val request = FetchPlaceRequest.newInstance(prediction.placeId, listOf(Place.Field.LAT_LNG))
            try {
                val response = placesClient.fetchPlace(request).await()
                // Passing null to the text getters yields plain text without style spans. A place
                // with no latLng gets both coordinates through orZero instead of failing.
                val deliveryAddress = DeliveryAddressDto(
                    address = prediction.getFullText(null).toString(),
                    latitude = response.place.latLng?.latitude.orZero(),
                    longitude = response.place.latLng?.longitude.orZero(),
                    smallestAddressField = prediction.getPrimaryText(null).toString(),
                    secondaryAddressField = prediction.getSecondaryText(null).toString()
                )
                addressState.value = Resource.success(deliveryAddress)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                addressState.value = Resource.error(null)
                Logger.e(exception)
            }
        }
    }

    /**
     * The address is saved only when refreshProfile succeeds. Either way, the refresh result
     * itself is posted to cartState, so observers see the outcome of the profile call rather than
     * of the save.
     */
    fun guestLogin(deliveryAddress: DeliveryAddressDto) {
        launch {
            cartState.value = Resource.loading()
            val resource = userRepository.refreshProfile()
            if (resource.isSuccess) {
                locationManager.setDeliveryAddress(deliveryAddress)
            }
            cartState.value = resource
        }
    }

    fun enableLocationUpdates() {
        locationManager.setUpdatesEnabled(true)
    }

    fun setLoginDestination(destination: LoginDestination) {
        userRepository.setLoginDestination(destination)
    }

    fun saveDeliveryAddress(deliveryAddress: DeliveryAddressDto) {
        locationManager.setDeliveryAddress(deliveryAddress)
    }

    /**
     * Reads the cart on the caller's thread and returns null when there is no cart.
     */
    fun getCartShopId(): Long? {
        val cart = foodDatabase.getCart()
        return cart?.shopId
    }

    /**
     * Exposed as read-only LiveData so that only this ViewModel posts states.
     */
    fun getCartStateLiveData(): LiveData<Resource<Any>> {
        return this.cartState
    }

    fun getLoginDestination(): LoginDestination {
        return this.userRepository.getLoginDestination()
    }

    fun getPredictions(): LiveData<Resource<List<AutocompletePrediction>>> {
        return this.predictionsLiveData
    }

    fun getDeliveryAddress(): LiveData<Resource<DeliveryAddressDto>> {
        return addressState
    }
}
