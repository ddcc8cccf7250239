/*
 * Gson model of a named restaurant charge with a nullable Float percentage and a nullable Double
 * amount.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class RestaurantChargeDto(
	@SerializedName("name")
	val name: String? = null,
	@SerializedName("percentage")
	val percentage: Float? = null,
	@SerializedName("amount")
	val amount: Double? = null
)
