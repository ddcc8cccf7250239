package com.galvedex.data.models.payment

import y7.c_2

/**
 * Unlike the other payment models here, not Parcelable; holds only keyId.
 */
data class RazorPayDetails(
    @c_2("keyId")
    val keyId: String? = null,
)
