package com.galvedex.data.models.user

import y7.c_2

/**
 * address defaults to null, so callers must handle a missing address.
 */
data class AddDeliveryAddressResponse(
    @c_2("address")
    val address: DeliveryAddressDto? = null,
)
