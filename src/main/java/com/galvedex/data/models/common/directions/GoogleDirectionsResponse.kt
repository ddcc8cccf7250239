package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

/**
 * The whole directions body; routes may be null or empty, and status is kept as the raw string.
 */
data class GoogleDirectionsResponse(

	@field:SerializedName("routes")
	val routes: List<RoutesItem>? = null,

	@field:SerializedName("status")
	val status: String? = null
)
