/*
 * Gson model wrapping a product list read from the "items" key as MenuItemDto entries.
 */
package com.galvedex.data.models.grocery

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto

data class ProductsListingResponse(
	@SerializedName("items")
	val products: List<MenuItemDto>? = null
)
