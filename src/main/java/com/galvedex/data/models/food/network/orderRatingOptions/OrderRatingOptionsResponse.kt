package com.galvedex.data.models.food.network.orderRatingOptions

import y7.c_2

/**
 * Every option group is nullable and defaults to null, so each must be checked before use.
 */
data class OrderRatingOptionsResponse(
    @c_2("foodFeedbackOptions")
    val foodFeedbackOptions: List<RatingOptionsDto>? = null,
    @c_2("deliveryFeedbackOptions")
    val deliveryFeedbackOptions: List<RatingOptionsDto>? = null,
    @c_2("packagingFeedbackOptions")
    val packagingFeedbackOptions: List<RatingOptionsDto>? = null,
)
