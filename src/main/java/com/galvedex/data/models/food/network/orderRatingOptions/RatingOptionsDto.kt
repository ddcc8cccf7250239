package com.galvedex.data.models.food.network.orderRatingOptions

import y7.c_2

/**
 * Only selected is mutable and starts false; changing it affects every holder of this instance.
 */
data class RatingOptionsDto(
    @c_2("id")
    val id: Long? = null,
    @c_2("option")
    val option: String? = null,
    @c_2("selected")
    var selected: Boolean = false
)
