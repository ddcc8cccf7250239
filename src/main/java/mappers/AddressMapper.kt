package mappers

import android.location.Address
import com.galvedex.data.models.common.DeviceAddress
import com.galvedex.data.models.user.DeliveryAddressDto

/**
 * Converts between geocoder addresses, the device's saved address and delivery addresses.
 */
object AddressMapper {

    fun fromAddress(address: Address): DeviceAddress = DeviceAddress(
        fullAddress = if (address.maxAddressLineIndex >= 0) address.getAddressLine(0) else null,
        latitude = address.latitude,
        longitude = address.longitude,
        postalCode = address.postalCode,
        countryCode = address.countryCode,
        countryName = address.countryName,
        adminArea = address.adminArea,
        subAdminArea = address.subAdminArea,
        subLocality = address.subLocality,
        locality = address.locality,
        premise = address.premises
    )

    fun toDeliveryAddress(deviceAddress: DeviceAddress): DeliveryAddressDto = DeliveryAddressDto(
        address = deviceAddress.fullAddress,
        latitude = deviceAddress.latitude,
        longitude = deviceAddress.longitude,
        // The most specific part known names the place; the locality follows it.
        smallestAddressField = deviceAddress.premise ?: deviceAddress.subLocality ?: deviceAddress.locality,
        secondaryAddressField = deviceAddress.locality
    )

    fun toDeviceAddress(deliveryAddress: DeliveryAddressDto): DeviceAddress = DeviceAddress(
        fullAddress = deliveryAddress.address,
        latitude = deliveryAddress.latitude,
        longitude = deliveryAddress.longitude,
        // The texts the screen shows come back through toDeliveryAddress.
        locality = deliveryAddress.secondaryAddressField,
        premise = deliveryAddress.smallestAddressField
    )
}
