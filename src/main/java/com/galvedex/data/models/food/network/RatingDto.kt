package com.galvedex.data.models.food.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import y7.c_2

/**
 * Ratings are held as Float here, while OrderRatingRequest sends them as Int, and any may be null.
 */
@Parcelize
data class RatingDto (
	@c_2("driverRating")
	val driverRating: Float? = null,
	@c_2("restaurantRating")
	val restaurantRating: Float? = null,
	@c_2("packageRating")
	val packageRating: Float? = null
): Parcelable
