/*
 * Wraps one category, its restaurant list and an optional PromotionDto parsed by Gson from a
 * single response body.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

/**
 * restaurants is null, not empty, when the key is missing.
 */
data class CategoryRestaurantsResponse(
    @field:SerializedName("category")
    val category: CategoryDto? = null,
    @field:SerializedName("restaurants")
    val restaurants: List<RestaurantDto>? = null,
    @field:SerializedName("coupon")
    val coupon: PromotionDto? = null,
)
