/*
 * Gson reply holding a nullable list of addresses under the key "address".
 */
package com.galvedex.data.models.user

import com.google.gson.annotations.SerializedName

data class GetAllDeliveryAddressResponse(
    @SerializedName("address")
    val addresses: List<DeliveryAddressDto?>? = null,
)
