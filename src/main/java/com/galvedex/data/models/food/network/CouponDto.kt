/*
 * Gson-parsed coupon with id, name, description and a coupon string; all fields are nullable.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

/**
 * coupon is a separate String from name, read from its own JSON key.
 */
data class CouponDto(
    @field:SerializedName("id")
    val id: Long? = null,
    @field:SerializedName("description")
    val description: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("coupon")
    val coupon: String? = null,
)
