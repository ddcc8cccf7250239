/*
 * Models one step of a leg: start and end positions, duration, distance, travel mode, maneuver and
 * its own polyline.
 */
package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

/**
 * The instruction text comes from "html_instructions", so it may hold markup; any field may be
 * null.
 */
data class StepsItem(

	@field:SerializedName("duration")
	val duration: Duration? = null,

	@field:SerializedName("start_location")
	val startLocation: GoogleLocation? = null,

	@field:SerializedName("distance")
	val distance: Distance? = null,

	@field:SerializedName("travel_mode")
	val travelMode: String? = null,

	@field:SerializedName("html_instructions")
	val htmlInstructions: String? = null,

	@field:SerializedName("end_location")
	val endLocation: GoogleLocation? = null,

	@field:SerializedName("maneuver")
	val maneuver: String? = null,

	@field:SerializedName("polyline")
	val polyline: Polyline? = null
)
