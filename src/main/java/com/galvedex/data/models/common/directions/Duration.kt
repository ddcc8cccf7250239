package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

/**
 * value is in seconds; text is the same duration as display text.
 */
data class Duration(

	@field:SerializedName("text")
	val text: String? = null,

	@field:SerializedName("value")
	val value: Long? = null
)
