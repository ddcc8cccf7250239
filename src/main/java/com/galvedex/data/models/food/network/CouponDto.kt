package com.galvedex.data.models.food.network

import y7.c_2

/**
 * coupon is a string field separate from name; all fields default to null.
 */
data class CouponDto(
    @field:c_2("id")
    val id: Long? = null,
    @field:c_2("description")
    val description: String? = null,
    @field:c_2("name")
    val name: String? = null,
    @field:c_2("coupon")
    val coupon: String? = null,
)
