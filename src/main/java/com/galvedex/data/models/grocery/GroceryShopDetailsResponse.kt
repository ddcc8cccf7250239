/*
 * Gson model for grocery shop details: promotions, a list of GroceryShopDetailsItemDto sections,
 * and the shop reusing RestaurantDto, with missing keys left null.
 */
package com.galvedex.data.models.grocery

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.PromotionDto
import com.galvedex.data.models.food.network.RestaurantDto

data class GroceryShopDetailsResponse(
	@SerializedName("promo")
	val promotions: List<PromotionDto>? = null,
	@SerializedName("items")
	val items: List<GroceryShopDetailsItemDto>? = null,
	@SerializedName("shop")
	val shop: RestaurantDto? = null
)
