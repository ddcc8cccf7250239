/*
 * Gson request body for a delivery address; several Kotlin names differ from their JSON keys, so
 * landmark is sent as "buildingName" and the coordinates as "userLatitude" and "userLongitude".
 */
package com.galvedex.data.models.user

import com.google.gson.annotations.SerializedName

data class AddEditDeliveryAddressRequest(
    @SerializedName("address")
    val address: String?,
    @SerializedName("houseNumber")
    val houseNumber: String?,
    @SerializedName("buildingName")
    val landmark: String?,
    @SerializedName("flatNumber")
    val flatNumber: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("userLatitude")
    val latitude: Double,
    @SerializedName("userLongitude")
    val longitude: Double,
    @SerializedName("addressId")
    val addressId: Long? = null,
)
