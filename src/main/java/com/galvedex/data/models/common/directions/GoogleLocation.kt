package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

/**
 * A point as latitude and longitude in degrees.
 */
data class GoogleLocation(

	@field:SerializedName("lat")
	val lat: Double? = null,

	@field:SerializedName("lng")
	val lng: Double? = null
)
