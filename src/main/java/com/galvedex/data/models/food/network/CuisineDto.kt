package com.galvedex.data.models.food.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import y7.c_2

/**
 * selected has no key annotation, yet it is parcelled and counted in equals.
 */
@Parcelize
data class CuisineDto(
    @field:c_2("cuisinesName")
    val name: String? = null,
    @field:c_2("id")
    val id: Long? = null,

    var selected: Boolean= false
) : Parcelable
