/*
 * Wraps the JSON "favorites" array as a nullable list of dishes for Gson.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class FavoriteDishesResponse(
    @SerializedName("favorites")
    val dishes: List<SearchDishesResponse>? = null
)
