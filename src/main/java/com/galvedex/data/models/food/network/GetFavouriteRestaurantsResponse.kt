/*
 * Gson wrapper that reads the "favorites" JSON array into restaurants, which is null when absent.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class GetFavouriteRestaurantsResponse(
    @SerializedName("favorites")
    val restaurants: List<RestaurantDto>? = null
)
