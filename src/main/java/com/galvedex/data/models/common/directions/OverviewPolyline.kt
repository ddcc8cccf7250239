package com.galvedex.data.models.common.directions

import y7.c_2

/**
 * Points stays a plain string here and is null when absent.
 */
data class OverviewPolyline(

	@field:c_2("points")
	val points: String? = null
)
