package com.galvedex.data.models.user

import y7.c_2

/**
 * Every field may be null; transactions can be null rather than empty.
 */
data class WalletDetailsResponse(
    @c_2("walletAmount")
    val walletAmount: Double? = null,
    @c_2("currencyCode")
    val currencyCode: String? = null,
    @c_2("transactions")
    val transactions: List<WalletTransactionDto>? = null,
    @c_2("nextPageId")
    val nextPageId: String? = null,
)
