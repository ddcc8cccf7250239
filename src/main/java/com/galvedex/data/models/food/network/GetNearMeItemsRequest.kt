/*
 * Describes the JSON body of a near-me items request: the user's coordinates, optional sort,
 * cuisine, veg, offer and schedule filters, and a paging offset, with each property mapped to its
 * wire key through Gson annotations.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

/**
 * The filters are nullable and carry no defaults, so callers must pass each one. Only skip has a
 * default, 0, for the first page. The wire key cuisineId is singular, yet it carries a list.
 */
data class GetNearMeItemsRequest(
    @SerializedName("userLatitude")
    val latitude: Double,
    @SerializedName("userLongitude")
    val longitude: Double,
    @SerializedName("sortFilter")
    val sortFilter: Int?,
    @SerializedName("cuisineId")
    val cuisineIds: List<Long>?,
    @SerializedName("pureVeg")
    val pureVeg: Boolean?,
    @SerializedName("offers")
    val offers: Boolean?,
    @SerializedName("scheduleStart")
    val scheduleStart: String?,
    @SerializedName("scheduleEnd")
    val scheduleEnd: String?,
    @SerializedName("skip")
    val skip: Int = 0
)
