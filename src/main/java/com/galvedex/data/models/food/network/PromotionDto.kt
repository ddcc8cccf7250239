/*
 * Parcelable promotion model that Gson fills from JSON, so it can be passed between Android
 * components.
 */
package com.galvedex.data.models.food.network

import android.os.Parcelable
import com.galvedex.data.models.common.ImageDto
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: code comes from "coupon" and promoBannerImage
 * from "promo_banner_image". Every field is nullable.
 */
@Parcelize
data class PromotionDto(
	@SerializedName("id")
	val id: Long? = null,
	@SerializedName("description")
	val description: String? = null,
	@SerializedName("name")
	val name: String? = null,
	@SerializedName("coupon")
	val code: String? = null,
	@SerializedName("image")
	val image: ImageDto? = null,
	@SerializedName("promo_banner_image")
	val promoBannerImage: ImageDto? = null
): Parcelable
