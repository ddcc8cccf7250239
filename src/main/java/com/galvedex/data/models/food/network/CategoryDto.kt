package com.galvedex.data.models.food.network

import com.galvedex.data.models.common.ImageDto
import y7.c_2

/**
 * Fields are nullable with null defaults, so callers must handle missing values.
 */
data class CategoryDto(
    @field:c_2("id")
    val id: Long? = null,
    @field:c_2("name")
    val name: String? = null,
    @field:c_2("image")
    val image: ImageDto? = null,
)
