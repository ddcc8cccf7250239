package address

import com.galvedex.data.models.common.DeviceAddress

/**
 * Text for a geocoded location on the confirm screen.
 */
object AddressFormatter {

    /**
     * The name of the place: its most specific known part, as AddressMapper picks it for a
     * delivery address. Null when the address names no part.
     */
    fun format(deviceAddress: DeviceAddress): String? =
        listOf(deviceAddress.premise, deviceAddress.subLocality, deviceAddress.locality)
            .firstOrNull { it.isNullOrBlank().not() }

    /**
     * Trims every comma-separated part and drops the empty ones, so "a, , b ," becomes "a, b".
     */
    fun normalize(address: String): String =
        address.split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(", ")
}
