package com.galvedex.data.models.food.network

import com.galvedex.data.models.common.ImageDto
import y7.c_2

/**
 * restaurantId is read from the shopId key; every field may be null.
 */
data class BannerDto(
    @field:c_2("id")
    val id: Long? = null,
    @field:c_2("shopId")
    val restaurantId: Long? = null,
    @field:c_2("image")
    val image: ImageDto? = null,
)
