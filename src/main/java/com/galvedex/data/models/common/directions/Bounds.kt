package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

/**
 * The corners of the box that holds the whole route.
 */
data class Bounds(

	@field:SerializedName("northeast")
	val northeast: GoogleLocation? = null,

	@field:SerializedName("southwest")
	val southwest: GoogleLocation? = null
)
