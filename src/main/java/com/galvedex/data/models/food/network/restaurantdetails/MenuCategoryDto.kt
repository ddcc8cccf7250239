/*
 * Holds one menu category as Gson reads it from JSON. Its items and its sub-categories, which are
 * categories of the same type, nest inside it.
 */
package com.galvedex.data.models.food.network.restaurantdetails

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.common.ImageDto

/**
 * The item key maps to items and pages maps to totalPages. bestSeller has no annotation, so Gson
 * matches it by its own name.
 */
data class MenuCategoryDto(
    @SerializedName("id")        val id: Long? = null,
    @SerializedName("item")      val items: List<MenuItemDto>? = null,
    @SerializedName("category_name")    val name: String? = null,
    @SerializedName("shopId")    val shopId: Long? = null,
    @SerializedName("itemCount") val itemCount: Int? = null,
    @SerializedName("image")     val image: ImageDto? = null,
    @SerializedName("subCategories") val subCategories: List<MenuCategoryDto>? = null,
    @SerializedName("pages")     val totalPages: Int? = null,
    val bestSeller: Boolean = false
)
