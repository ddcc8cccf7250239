/*
 * Gson response model carrying a restaurant and a list of menu items. Either is null when its key
 * is missing.
 */
package com.galvedex.data.models.food.network

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.google.gson.annotations.SerializedName

data class ReorderResponse(
	@SerializedName("restaurant")
	val restaurant: RestaurantDto? = null,
	@SerializedName("items")
	val items: List<MenuItemDto>? = null
)
