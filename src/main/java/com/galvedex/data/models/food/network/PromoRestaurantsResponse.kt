/*
 * Gson response model pairing a promotion, read from the JSON "coupon" key, with a restaurants
 * list.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class PromoRestaurantsResponse(
	@SerializedName("coupon")
	val promotion: PromotionDto? = null,
	@SerializedName("restaurants")
	val restaurants: List<RestaurantDto>? = null
)
