/*
 * Gson model for a restaurant details payload: promotions, best seller ids, menu categories and
 * the restaurant itself; any key absent from the JSON leaves its field null.
 */
package com.galvedex.data.models.food.network.restaurantdetails

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.PromotionDto
import com.galvedex.data.models.food.network.RestaurantDto

data class RestaurantDetailsResponse(
	@SerializedName("promo")
	val promotions: List<PromotionDto>? = null,
	@SerializedName("bestSeller")
	val bestSellerItemIds: List<Long>? = null,
	@SerializedName("menu")
	val menuCategories: List<MenuCategoryDto>? = null,
	@SerializedName("restaurant")
	val restaurant: RestaurantDto? = null
)
