package com.galvedex.data.models.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The "addInfo" JSON of a chat push; dname is the name of the agent who wrote.
 */
@Parcelize
data class ZohoAddInfo(
    @SerializedName("dname")
    val dname: String? = null,
) : Parcelable
