/*
 * Describes one entry of the near-me feed as Gson reads it. The type string is read alongside
 * fields for several card shapes: one restaurant, a titled list of restaurants, promotions,
 * categories or banners.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any field may be absent. isFullWidthCard is
 * an Int, not a Boolean, so readers compare it as a number. The wire key ranks maps to rank.
 */
data class NearMeItemDto(
    @SerializedName("ranks")
    val rank: Int? = null,
    @SerializedName("isFullWidthCard")
    val isFullWidthCard: Int? = null,
    @SerializedName("restaurant")
    val restaurant: RestaurantDto? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subTitle: String? = null,
    @SerializedName("restaurants")
    val restaurants: List<RestaurantDto>? = null,
    @SerializedName("promos")
    val promotions: List<PromotionDto>? = null,
    @SerializedName("categories")
    val categories: List<CategoryDto>? = null,
    @SerializedName("shopBanners")
    val banners: List<BannerDto>? = null,
    @SerializedName("type")
    val type: String? = null,
)
