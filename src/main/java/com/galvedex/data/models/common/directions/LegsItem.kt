/*
 * Models one leg of a route as parsed by Gson: start and end positions and addresses, duration,
 * distance and its steps.
 */
package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so keys absent from the JSON stay null.
 */
data class LegsItem(

	@field:SerializedName("duration")
	val duration: Duration? = null,

	@field:SerializedName("start_location")
	val startLocation: GoogleLocation? = null,

	@field:SerializedName("distance")
	val distance: Distance? = null,

	@field:SerializedName("start_address")
	val startAddress: String? = null,

	@field:SerializedName("end_location")
	val endLocation: GoogleLocation? = null,

	@field:SerializedName("end_address")
	val endAddress: String? = null,

	@field:SerializedName("steps")
	val steps: List<StepsItem>? = null
)
