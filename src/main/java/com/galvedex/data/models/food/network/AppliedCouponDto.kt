/*
 * Holds a coupon result parsed by Gson; every field is nullable, so any key missing from the JSON
 * leaves its property null.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

/**
 * isValid is read from the isCouponValid key as a nullable Int, not a Boolean.
 */
data class AppliedCouponDto(
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("deduction")
    val deduction: Double? = null,
    @field:SerializedName("isCouponValid")
    val isValid: Int? = null,
    @field:SerializedName("couponMessage")
    val couponMessage: String? = null,
    @field:SerializedName("percentage")
    val percentage: Float? = null,
)
