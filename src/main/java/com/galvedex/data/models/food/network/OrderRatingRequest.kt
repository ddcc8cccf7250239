package com.galvedex.data.models.food.network

import y7.c_2

/**
 * Only orderId is required. Every rating and feedback-option list defaults to null, so a request
 * can carry any subset of them.
 */
data class OrderRatingRequest(
	@c_2("orderId")
	val orderId: Long,
	@c_2("driverRating")
	val driverRating: Int? = null,
	@c_2("restaurantRating")
	val restaurantRating: Int? = null,
	@c_2("packageRating")
	val packageRating: Int? = null,
	@c_2("feedback")
	val feedback: String? = null,
	@c_2("deliveryFeedbackOptions")
	val deliveryFeedbackOptions: List<Long>? = null,
	@c_2("foodFeedbackOptions")
	val foodFeedbackOptions: List<Long>? = null,
	@c_2("packagingFeedbackOptions")
	val packagingFeedbackOptions: List<Long>? = null
)
