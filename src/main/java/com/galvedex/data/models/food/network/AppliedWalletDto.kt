/*
 * Gson-mapped wallet amounts and currency code; each property defaults to null when its key is
 * absent.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class AppliedWalletDto(
    @field:SerializedName("availableAmount")
    val availableAmount: Double? = null,
    @field:SerializedName("usedAmount")
    val usedAmount: Double? = null,
    @field:SerializedName("currencyCode")
    val currencyCode: String? = null,
)
