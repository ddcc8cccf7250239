/*
 * Holds a cuisine entry parsed by Gson that is also Parcelable, so it can travel in Android
 * Bundles or Intents.
 */
package com.galvedex.data.models.food.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class CuisineDto(
    @field:SerializedName("cuisinesName")
    val name: String? = null,
    @field:SerializedName("id")
    val id: Long? = null,

    var selected: Boolean= false
) : Parcelable
