/*
 * One rating choice read from JSON; only selected is a var, so it can be toggled after parsing.
 */
package com.galvedex.data.models.food.network.orderRatingOptions

import com.google.gson.annotations.SerializedName

data class RatingOptionsDto(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("option")
    val option: String? = null,
    @SerializedName("selected")
    var selected: Boolean = false
)
