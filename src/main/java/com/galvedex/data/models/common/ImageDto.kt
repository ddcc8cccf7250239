/*
 * Parcelable pair of image references, original and thumbnail, mapped by Gson from same-named
 * keys; both default to null.
 */
package com.galvedex.data.models.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageDto(
    @SerializedName("original")
    val original: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
) : Parcelable
