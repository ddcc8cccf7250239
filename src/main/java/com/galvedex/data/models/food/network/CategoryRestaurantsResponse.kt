package com.galvedex.data.models.food.network

import y7.c_2

/**
 * coupon holds a PromotionDto, not a CouponDto; every part may be null.
 */
data class CategoryRestaurantsResponse(
    @field:c_2("category")
    val category: CategoryDto? = null,
    @field:c_2("restaurants")
    val restaurants: List<RestaurantDto>? = null,
    @field:c_2("coupon")
    val coupon: PromotionDto? = null,
)
