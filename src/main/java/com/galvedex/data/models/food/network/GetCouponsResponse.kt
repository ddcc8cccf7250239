/*
 * Gson wrapper for the "coupons" JSON array, which is null when the key is absent.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class GetCouponsResponse(
    @SerializedName("coupons")
    val coupons: List<CouponDto>? = null
)
