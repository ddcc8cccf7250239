/*
 * Gson model pairing one restaurant with a list of its menu items; either field may be null.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto

data class SearchDishesResponse(
    @SerializedName("restaurant")
    val restaurant: RestaurantDto? = null,

    @SerializedName("items")
    val items: List<MenuItemDto>? = null
)
