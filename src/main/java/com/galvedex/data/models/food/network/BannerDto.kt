/*
 * Maps a banner JSON object through Gson into an id, an image and an owning shop id.
 */
package com.galvedex.data.models.food.network

import com.galvedex.data.models.common.ImageDto
import com.google.gson.annotations.SerializedName

/**
 * restaurantId is filled from the JSON key shopId.
 */
data class BannerDto(
    @field:SerializedName("id")
    val id: Long? = null,
    @field:SerializedName("shopId")
    val restaurantId: Long? = null,
    @field:SerializedName("image")
    val image: ImageDto? = null,
)
