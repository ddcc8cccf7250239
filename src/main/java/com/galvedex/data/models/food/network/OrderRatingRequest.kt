/*
 * Request body that Gson serializes to rate one delivered order: orderId is required, and the
 * three ratings, free-text feedback and feedback option id lists are optional. With Gson's default
 * settings, fields left null are omitted from the JSON.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

/**
 * Ratings are sent as whole Int values, while RatingDto reads them back as Float.
 */
data class OrderRatingRequest(
	@SerializedName("orderId")
	val orderId: Long,
	@SerializedName("driverRating")
	val driverRating: Int? = null,
	@SerializedName("restaurantRating")
	val restaurantRating: Int? = null,
	@SerializedName("packageRating")
	val packageRating: Int? = null,
	@SerializedName("feedback")
	val feedback: String? = null,
	@SerializedName("deliveryFeedbackOptions")
	val deliveryFeedbackOptions: List<Long>? = null,
	@SerializedName("foodFeedbackOptions")
	val foodFeedbackOptions: List<Long>? = null,
	@SerializedName("packagingFeedbackOptions")
	val packagingFeedbackOptions: List<Long>? = null
)
