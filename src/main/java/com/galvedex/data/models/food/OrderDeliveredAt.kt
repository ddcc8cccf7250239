/*
 * Pairs a zoned delivery time with a flag for whether the current order is delivering.
 */
package com.galvedex.data.models.food

import org.threeten.bp.ZonedDateTime

data class OrderDeliveredAt(
    val isCurrentOrderDelivering: Boolean,
    val deliveredAt: ZonedDateTime
)
