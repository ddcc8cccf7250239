package com.galvedex.data.models.common.directions

import y7.c_2

/**
 * Same shape as OverviewPolyline, but filled per step from its polyline key.
 */
data class Polyline(

	@field:c_2("points")
	val points: String? = null
)
