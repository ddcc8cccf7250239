package com.galvedex.data.models.common.directions

import y7.c_2

/**
 * Every field defaults to null, so a leg missing any key still builds; null-check before use.
 */
data class LegsItem(

	@field:c_2("duration")
	val duration: Duration? = null,

	@field:c_2("start_location")
	val startLocation: GoogleLocation? = null,

	@field:c_2("distance")
	val distance: Distance? = null,

	@field:c_2("start_address")
	val startAddress: String? = null,

	@field:c_2("end_location")
	val endLocation: GoogleLocation? = null,

	@field:c_2("end_address")
	val endAddress: String? = null,

	@field:c_2("steps")
	val steps: List<StepsItem>? = null
)
