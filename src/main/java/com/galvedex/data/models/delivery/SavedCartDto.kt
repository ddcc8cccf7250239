/*
 * Gson-mapped summary of a saved cart; the JSON key _id fills id, and any field is null when its
 * key is absent.
 */
package com.galvedex.data.models.delivery

import com.google.gson.annotations.SerializedName

data class SavedCartDto(
    @field:SerializedName("serviceType")
    val serviceType: Int? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("_id")
    val id: String? = null,

    @field:SerializedName("itemCount")
    val itemCount: Int? = null
)
