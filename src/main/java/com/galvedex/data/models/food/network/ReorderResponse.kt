package com.galvedex.data.models.food.network

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import y7.c_2

/**
 * Both restaurant and items default to null, so either may be absent.
 */
data class ReorderResponse(
	@c_2("restaurant")
	val restaurant: RestaurantDto? = null,
	@c_2("items")
	val items: List<MenuItemDto>? = null
)
