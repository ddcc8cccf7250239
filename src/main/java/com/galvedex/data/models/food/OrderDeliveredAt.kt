package com.galvedex.data.models.food

import qj.t_2

/**
 * Pairs the delivering flag with deliveredAt in one value.
 */
data class OrderDeliveredAt(
    val isCurrentOrderDelivering: Boolean,
    val deliveredAt: t_2
)
