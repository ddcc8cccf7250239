package com.galvedex.data.models.common.directions

import y7.c_2

/**
 * htmlInstructions is kept exactly as received and nothing here strips tags; maneuver and
 * travelMode stay unchecked strings.
 */
data class StepsItem(

	@field:c_2("duration")
	val duration: Duration? = null,

	@field:c_2("start_location")
	val startLocation: GoogleLocation? = null,

	@field:c_2("distance")
	val distance: Distance? = null,

	@field:c_2("travel_mode")
	val travelMode: String? = null,

	@field:c_2("html_instructions")
	val htmlInstructions: String? = null,

	@field:c_2("end_location")
	val endLocation: GoogleLocation? = null,

	@field:c_2("maneuver")
	val maneuver: String? = null,

	@field:c_2("polyline")
	val polyline: Polyline? = null
)
