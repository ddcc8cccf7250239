/*
 * Holds the full near-me response: service and schedule status, the feed entries as NearMeItemDto,
 * restaurants from previous orders, cuisines, schedule dates, an optional fullscreen promotion and
 * a grocery id.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so a missing key reads as null. isServiceAvailable and
 * isScheduledTimeValid are Ints, not Booleans, and serviceAvailableMessage is the accompanying
 * text.
 */
data class NearMeResponse(
    @SerializedName("isServiceAvailable")
    val isServiceAvailable: Int? = null,
    @SerializedName("isScheduledTimeValid")
    val isScheduledTimeValid: Int? = null,
    @SerializedName("serviceAvailableMessage")
    val serviceAvailableMessage: String? = null,
    @SerializedName("items")
    val items: List<NearMeItemDto>? = null,
    @SerializedName("previousOrders")
    val previousOrderRestaurants: List<RestaurantDto>? = null,
    @SerializedName("cuisines")
    val cuisines: List<CuisineDto>? = null,
    @SerializedName("scheduleDates")
    val scheduleDates: List<ScheduleOrderDateDto>? = null,
    @SerializedName("fullscreenPromo")
    val fullscreenPromo: PromotionDto? = null,
    @SerializedName("groceryId")
    val groceryId: Long? = null
)
