/*
 * Parcelable model that Gson fills with three nullable Float ratings.
 */
package com.galvedex.data.models.food.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Its JSON keys match OrderRatingRequest, whose ratings are Int instead.
 */
@Parcelize
data class RatingDto (
	@SerializedName("driverRating")
	val driverRating: Float? = null,
	@SerializedName("restaurantRating")
	val restaurantRating: Float? = null,
	@SerializedName("packageRating")
	val packageRating: Float? = null
): Parcelable
