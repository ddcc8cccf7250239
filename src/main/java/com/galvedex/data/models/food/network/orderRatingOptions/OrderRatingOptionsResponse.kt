/*
 * Gson model holding separate food, delivery and packaging rating-option lists.
 */
package com.galvedex.data.models.food.network.orderRatingOptions

import com.google.gson.annotations.SerializedName

/**
 * A missing JSON key leaves its list null, which is different from an empty list.
 */
data class OrderRatingOptionsResponse(
    @SerializedName("foodFeedbackOptions")
    val foodFeedbackOptions: List<RatingOptionsDto>? = null,
    @SerializedName("deliveryFeedbackOptions")
    val deliveryFeedbackOptions: List<RatingOptionsDto>? = null,
    @SerializedName("packagingFeedbackOptions")
    val packagingFeedbackOptions: List<RatingOptionsDto>? = null,
)
