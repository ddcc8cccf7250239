package com.galvedex.data.models.user

import y7.c_2

/**
 * latitude and longitude are required; addressId stays null unless given.
 */
data class AddEditDeliveryAddressRequest(
    @c_2("address")
    val address: String?,
    @c_2("houseNumber")
    val houseNo: String?,
    @c_2("buildingName")
    val landmark: String?,
    @c_2("flatNumber")
    val flatNumber: String?,
    @c_2("type")
    val type: String?,
    @c_2("userLatitude")
    val latitude: Double,
    @c_2("userLongitude")
    val longitude: Double,
    @c_2("addressId")
    val addressId: Long? = null,
)
