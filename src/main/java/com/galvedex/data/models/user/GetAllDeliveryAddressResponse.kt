package com.galvedex.data.models.user

import y7.c_2

/**
 * The list and each element may be null; filter before use.
 */
data class GetAllDeliveryAddressResponse(
    @c_2("address")
    val addresses: List<DeliveryAddressDto?>? = null,
)
