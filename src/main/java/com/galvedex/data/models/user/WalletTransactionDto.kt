package com.galvedex.data.models.user

import qj.t_2

import y7.c_2

/**
 * The key date fills dateTime; every field, status included, may be null.
 */
data class WalletTransactionDto(
    @c_2("date")
    val dateTime: t_2? = null,
    @c_2("message")
    val message: String? = null,
    @c_2("amount")
    val amount: Double? = null,
    @c_2("currencyCode")
    val currencyCode: String? = null,
    @c_2("status")
    val status: Int? = null,
)
