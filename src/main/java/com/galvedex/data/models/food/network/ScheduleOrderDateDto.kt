/*
 * Gson model for one schedulable date and its time slots; either field stays null if the JSON
 * omits it.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

data class ScheduleOrderDateDto(

    @SerializedName("date")
    val dateTime : ZonedDateTime? = null,

    @SerializedName("slots")
    val slots: List<ScheduleOrderSlotDto>? = null,
)
