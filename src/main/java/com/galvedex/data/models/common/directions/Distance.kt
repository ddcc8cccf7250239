package com.galvedex.data.models.common.directions

import com.google.gson.annotations.SerializedName

/**
 * value is in metres; text is the same distance as display text.
 */
data class Distance(

	@field:SerializedName("text")
	val text: String? = null,

	@field:SerializedName("value")
	val value: Long? = null
)
