/*
 * Holds one step's path as one string from "points".
 */
package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

data class Polyline(

	@field:SerializedName("points")
	val points: String? = null
)
