/*
 * Gson maps a category's id, name and ImageDto from JSON; absent keys leave the matching property
 * null.
 */
package com.galvedex.data.models.food.network

import com.galvedex.data.models.common.ImageDto
import com.google.gson.annotations.SerializedName

data class CategoryDto(
    @field:SerializedName("id")
    val id: Long? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("image")
    val image: ImageDto? = null,
)
