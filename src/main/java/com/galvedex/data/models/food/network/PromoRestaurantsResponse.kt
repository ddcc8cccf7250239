package com.galvedex.data.models.food.network

import y7.c_2

/**
 * The promotion property is tagged "coupon", the same tag PromotionDto gives its code field.
 */
data class PromoRestaurantsResponse(
	@c_2("coupon")
	val promotion: PromotionDto? = null,
	@c_2("restaurants")
	val restaurants: List<RestaurantDto>? = null
)
