package com.galvedex.data.models.food.network

import y7.c_2

/**
 * Every field defaults to null; validity arrives as an Int, not a Boolean.
 */
data class AppliedCouponDto(
    @field:c_2("name")
    val name: String? = null,
    @field:c_2("deduction")
    val deduction: Double? = null,
    @field:c_2("isCouponValid")
    val isValid: Int? = null,
    @field:c_2("couponMessage")
    val couponMessage: String? = null,
    @field:c_2("percentage")
    val percentage: Float? = null,
)
