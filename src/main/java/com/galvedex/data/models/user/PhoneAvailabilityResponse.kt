package com.galvedex.data.models.user

import y7.c_2

/**
 * Null means the flag was absent, which differs from false.
 */
data class PhoneAvailabilityResponse(
    @c_2("isExist")
    val phoneNumberExists: Boolean? = null
)
