/*
 * Picks and holds the app's current delivery address by combining the profile's default address,
 * an address kept in the device store and the device's live location. On construction it resolves
 * an address from the profile, falling back to the device store, and writes whatever it picks back
 * to the device store. getValidDeliveryAddressForCurrentLocation gets a fused location fix,
 * reverse-geocodes it and prefers a saved profile address closer than 200 meters. When there is no
 * fix or no geocoder match, it falls back to the same profile-then-device resolution. reset clears
 * the in-memory state and the stored device address.
 */
package app.notifications

import android.annotation.SuppressLint
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.galvedex.data.models.common.DeviceAddress
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.repository.DeviceAddressStore
import com.galvedex.data.repository.UserRepository
import logging.debug
import utils.isNetworkAvailable
import app.util.orZero
import app.util.asFloat
import mappers.AddressMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class LocationManager(
    private val application: Application,
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceAddressStore,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val geocoder: Geocoder,
) {

    companion object {
        /**
         * The bound is strict because the check is distanceInMeters < maxDistance, so a saved
         * address exactly 200 m away is rejected.
         */
        private const val MAX_DISTANCE_IN_METERS = 200
    }

    /**
     * Changed only by setDeliveryAddress and reset; getLatLng and shouldPromptForAddress read it.
     */
    var deliveryAddress: DeliveryAddressDto? = null
        private set

    /**
     * Only stored and returned here; nothing in this class branches on it.
     */
    private var updatesEnabled = false

    init {
        // Runs during construction, so both repositories must already be usable; it also persists
        // the resolved address to the device store.
        updateDeliveryAddress()
    }

    suspend fun getAddressFromLocation(latitude: Double, longitude: Double): Address? {
        return try {
            // getFromLocation blocks, hence the IO dispatcher.
            withContext(Dispatchers.IO) {
                // Only the first match is used. An empty list makes first() throw, and that is
                // caught below and turned into null.
                geocoder.getFromLocation(latitude, longitude, 1)?.first()
            }
        } catch (e: Exception) {
            debug(e)
            null
        }
    }

    /**
     * A missing address or null coordinates go through orZero instead of failing.
     */
    fun getLatLng() = LatLng(
        deliveryAddress?.latitude.orZero(),
        deliveryAddress?.longitude.orZero()
    )

    /**
     * The result is not stored; a caller must pass it to setDeliveryAddress to make it current.
     */
    suspend fun getValidDeliveryAddressForCurrentLocation(): DeliveryAddressDto? {
        val location = getCurrentLocation()
        debug("Fused location received: $location")
        return if (location != null) {
            val locationDeliveryAddress = getDeliveryAddressFromLocation(location) ?: run {
                debug("Using selected address from user's profile or device's delivery address")
                // This return exits the whole function, so the closest-address check is skipped
                // when geocoding gives nothing.
                return resolveDeliveryAddress()
            }
            // For example, a saved address 150 m from the fix wins over the geocoded address; at
            // 250 m the geocoded one is returned.
            getClosestUserDeliveryAddress(
                latitude = location.latitude,
                longitude = location.longitude
            ).also {
                if (it != null) {
                    debug("Using user's closest delivery address: ${it.address}")
                } else {
                    debug("Using delivery address from location: ${locationDeliveryAddress.address}")
                }
            } ?: locationDeliveryAddress
        } else {
            debug("Using selected address from user's profile or device's delivery address")
            resolveDeliveryAddress()
        }
    }

    fun shouldPromptForAddress(): Boolean {
        // True only when the cached profile is missing or has no saved addresses and no current
        // address is held.
        return userRepository.cachedProfile?.addresses.isNullOrEmpty() && deliveryAddress == null
    }

    fun setDeliveryAddress(address: DeliveryAddressDto?) {
        debug("Current delivery address updated to ${address?.address}")
        deliveryAddress = address
        // A null argument clears the in-memory address but leaves the device store unchanged.
        address?.let {
            debug("Saving current delivery address as new device address")
            deviceRepository.setDeviceAddress(AddressMapper.toDeviceAddress(it))
        }
    }

    fun setUpdatesEnabled(enabled: Boolean) {
        updatesEnabled = enabled
    }

    fun isUpdatesEnabled() = updatesEnabled

    fun updateDeliveryAddress() {
        debug("Updating current delivery address...")
        setDeliveryAddress(address = resolveDeliveryAddress())
    }

    private suspend fun getClosestUserDeliveryAddress(
        latitude: Double,
        longitude: Double
    ): DeliveryAddressDto? {
        return withContext(Dispatchers.Default) {
            val savedAddresses = userRepository.cachedProfile?.addresses.orEmpty()
            if (savedAddresses.isEmpty()) {
                null
            } else {
                // minByOrNull returns null only for an empty list, which was already excluded
                // above. The winner's distance is measured again below.
                val closestDeliveryAddress = savedAddresses.minByOrNull {
                    measureDistanceMeters(
                        fromLatitude = latitude,
                        fromLongitude = longitude,
                        toAddress = it
                    )
                } ?: return@withContext null

                debug("Closest delivery address in user's profile: ${closestDeliveryAddress.address}")

                val distanceInMeters = measureDistanceMeters(
                    fromLatitude = latitude,
                    fromLongitude = longitude,
                    toAddress = closestDeliveryAddress
                )

                debug("Distance from closest delivery address: $distanceInMeters meters")

                val maxDistance = MAX_DISTANCE_IN_METERS

                // takeIf turns a false result into null, so an address that is too far yields no
                // match.
                return@withContext (distanceInMeters < maxDistance).also { valid ->
                    debug("Closest delivery address valid: $valid")
                }.takeIf { it }?.let {
                    closestDeliveryAddress
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun getCurrentLocation() = if (application.isNetworkAvailable()) {
        try {
            // With a null cancellation token, the request cannot be cancelled through a token.
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                /* cancellationToken */ null
            ).await()
        } catch (e: Exception) {
            debug(e)

            null
        }
    } else {
        null
    }

    private suspend fun getDeliveryAddressFromLocation(location: Location): DeliveryAddressDto? {
        val deviceAddress = getDeviceAddressFromLocation(location) ?: return null
        return AddressMapper.toDeliveryAddress(deviceAddress).also {
            debug("Delivery address from location: ${it.address}")
        }
    }

    private suspend fun getDeviceAddressFromLocation(location: Location): DeviceAddress? {
        val address = getAddressFromLocation(
            latitude = location.latitude,
            longitude = location.longitude
        ) ?: return null
        return AddressMapper.fromAddress(address)
    }

    private fun measureDistanceMeters(
        fromLatitude: Double,
        fromLongitude: Double,
        toAddress: DeliveryAddressDto
    ): Float {
        // distanceBetween writes the distance in meters to index 0; the extra slots can receive
        // bearings.
        val results = FloatArray(3)
        Location.distanceBetween(
            fromLatitude,
            fromLongitude,
            toAddress.latitude.orZero(),
            toAddress.longitude.orZero(),
            results
        )
        return results.first().asFloat()
    }

    private fun resolveDeliveryAddress(): DeliveryAddressDto? {
        // The profile's default address takes priority over the device store.
        val profileDeliveryAddress = userRepository.getDefaultAddress()
        if (profileDeliveryAddress != null) {
            debug("Selected delivery address of user's profile: ${profileDeliveryAddress.address}")
            return profileDeliveryAddress
        }
        val deviceAddress = deviceRepository.getDeviceAddress()
        if (deviceAddress != null) {
            return AddressMapper.toDeliveryAddress(deviceAddress)
                .also { debug("Delivery address from device's last delivery address: ${it.address}") }
        }
        debug("No selected delivery address found in user's profile and no device address found")
        return null
    }

    fun reset() {
        updatesEnabled = false
        deliveryAddress = null
        // Clearing the stored device address means later resolution can only find the profile's
        // default.
        deviceRepository.setDeviceAddress(null)
    }
}
