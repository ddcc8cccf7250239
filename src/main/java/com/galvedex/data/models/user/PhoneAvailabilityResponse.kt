/*
 * Gson-decoded reply saying whether a phone number is already registered.
 */
package com.galvedex.data.models.user

import com.google.gson.annotations.SerializedName

data class PhoneAvailabilityResponse(
    @SerializedName("isExist")
    val phoneNumberExists: Boolean? = null
)
