package com.galvedex.data.models.food.network

import android.os.Parcelable
import com.galvedex.data.models.common.ImageDto
import kotlinx.parcelize.Parcelize
import y7.c_2

/**
 * Every field is nullable and defaults to null. The code property is tagged "coupon", not "code".
 */
@Parcelize
data class PromotionDto(
	@c_2("id")
	val id: Long? = null,
	@c_2("description")
	val description: String? = null,
	@c_2("name")
	val name: String? = null,
	@c_2("coupon")
	val code: String? = null,
	@c_2("image")
	val image: ImageDto? = null,
	@c_2("promo_banner_image")
	val promoBannerImage: ImageDto? = null
): Parcelable
