/*
 * Gson model for one grocery shop section, holding a type string beside a category list and a
 * single category, each null when absent.
 */
package com.galvedex.data.models.grocery

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto

data class GroceryShopDetailsItemDto(
	@SerializedName("type")
	val type: String? = null,
	@SerializedName("categories")
	val categories: List<MenuCategoryDto>? = null,
	@SerializedName("category")
	val category: MenuCategoryDto? = null,
)
