/*
 * Gson model of combined search results; the JSON key "restaurant" holds a list, read into
 * restaurants.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class SearchRestaurantsAndDishesResponse(
    @SerializedName("restaurant")
    val restaurants: List<RestaurantDto>? = null,

    @SerializedName("dishSearch")
    val dishes: List<SearchDishesResponse>? = null

)
