package com.galvedex.data.models.common.directions

import y7.c_2

/**
 * legs may be null or empty, so guard before indexing into it.
 */
data class RoutesItem(

	@field:c_2("summary")
	val summary: String? = null,

	@field:c_2("copyrights")
	val copyrights: String? = null,

	@field:c_2("legs")
	val legs: List<LegsItem>? = null,

	@field:c_2("bounds")
	val bounds: Bounds? = null,

	@field:c_2("overview_polyline")
	val overviewPolyline: OverviewPolyline? = null
)
