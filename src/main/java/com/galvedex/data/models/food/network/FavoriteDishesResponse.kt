package com.galvedex.data.models.food.network

import y7.c_2

/**
 * Property dishes is annotated "favorites"; renaming the property leaves that unchanged.
 */
data class FavoriteDishesResponse(
    @c_2("favorites")
    val dishes: List<SearchDishesResponse>? = null
)
