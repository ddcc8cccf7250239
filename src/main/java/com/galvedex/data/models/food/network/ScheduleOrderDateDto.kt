package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName
import qj.Clock

/**
 * One day's schedule; the JSON key "date" maps to dateTime, and either field may be absent.
 */
data class ScheduleOrderDateDto(

    @SerializedName("date")
    val dateTime : Clock? = null,

    @SerializedName("slots")
    val slots: List<ScheduleOrderSlotDto>? = null,
)
