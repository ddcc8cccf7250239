/*
 * Gson model of charges applied to the user: delivery, platform base, low-order fee and surge;
 * each stays null when absent.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class UserChargesDto(
    @SerializedName("userDeliveryCharges")
    val userDeliveryCharges : Double? = null,

    @SerializedName("userPlatformBase")
    val userPlatformBase : Double? = null,

    @SerializedName("userLowOrderFee")
    val userLowOrderFee : Double? = null,

    @SerializedName("surgeChargedOnUser")
    val surgeChargedOnUser : Double? = null,
)
