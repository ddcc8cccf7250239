/*
 * Models a wallet reply holding a balance, its currency code, a list of transactions and a
 * nextPageId string; every field is nullable and defaults to null.
 */
package com.galvedex.data.models.user

import com.google.gson.annotations.SerializedName

data class WalletDetailsResponse(
    @SerializedName("walletAmount")
    val walletAmount: Double? = null,
    @SerializedName("currencyCode")
    val currencyCode: String? = null,
    @SerializedName("transactions")
    val transactions: List<WalletTransactionDto>? = null,
    @SerializedName("nextPageId")
    val nextPageId: String? = null,
)
