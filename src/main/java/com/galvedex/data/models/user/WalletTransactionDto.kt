/*
 * Models one wallet transaction read through Gson; the JSON key date maps to the ThreeTenBP
 * ZonedDateTime property dateTime, and every field is nullable with a null default.
 */
package com.galvedex.data.models.user

import org.threeten.bp.ZonedDateTime

import com.google.gson.annotations.SerializedName

data class WalletTransactionDto(
    @SerializedName("date")
    val dateTime: ZonedDateTime? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("currencyCode")
    val currencyCode: String? = null,
    @SerializedName("status")
    val status: Int? = null,
)
