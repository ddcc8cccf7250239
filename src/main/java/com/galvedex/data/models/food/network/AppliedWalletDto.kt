package com.galvedex.data.models.food.network

import y7.c_2

/**
 * Amounts are nullable Doubles, with currencyCode carried alongside them.
 */
data class AppliedWalletDto(
    @field:c_2("availableAmount")
    val availableAmount: Double? = null,
    @field:c_2("usedAmount")
    val usedAmount: Double? = null,
    @field:c_2("currencyCode")
    val currencyCode: String? = null,
)
