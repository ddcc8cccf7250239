/*
 * Gson-parsed payload for restoring a saved cart, holding the shop and its items; each is null
 * when its key is missing from the JSON.
 */
package com.galvedex.data.models.delivery

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto

data class RestoreSavedCartResponse(
    @field:SerializedName("shop")
    val shop: RestaurantDto? = null,

    @field:SerializedName("items")
    val items: List<MenuItemDto>? = null
)
