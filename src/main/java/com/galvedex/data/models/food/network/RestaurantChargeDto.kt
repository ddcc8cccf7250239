package com.galvedex.data.models.food.network

import y7.c_2

/**
 * The percentage is a Float and the amount a Double, and either may be null.
 */
data class RestaurantChargeDto(
	@c_2("name")
	val name: String? = null,
	@c_2("percentage")
	val percentage: Float? = null,
	@c_2("amount")
	val amount: Double? = null
)
