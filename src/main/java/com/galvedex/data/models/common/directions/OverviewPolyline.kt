/*
 * Holds the whole route's path as one string from the "points" key.
 */
package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

data class OverviewPolyline(

	@field:SerializedName("points")
	val points: String? = null
)
