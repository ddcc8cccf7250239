/*
 * Groups a mutable list of cart items under one shop, with optional currency, schedule slot and a
 * reference that can be set later.
 */
package com.galvedex.data.local.food.entities

import com.galvedex.data.models.food.network.ScheduleOrderSlotDto

data class FoodCart (
    val serviceType: Int,
    val shopId: Long,
    val shopName: String,
    val items: MutableList<FoodCartItem>,
    val currencyCode: String? = null,
    val scheduleOrderSlot: ScheduleOrderSlotDto? = null,
    var cartReference: String? = null
)
