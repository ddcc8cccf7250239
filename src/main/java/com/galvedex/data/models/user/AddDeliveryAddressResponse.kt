/*
 * Gson model for the add-address reply, wrapping one optional delivery address.
 */
package com.galvedex.data.models.user

import com.google.gson.annotations.SerializedName

data class AddDeliveryAddressResponse(
    @SerializedName("address")
    val address: DeliveryAddressDto? = null,
)
