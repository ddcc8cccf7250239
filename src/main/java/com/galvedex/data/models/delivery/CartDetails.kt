/*
 * Summarises a cart by shop ID, item count, amount and a nullable currency code.
 */
package com.galvedex.data.models.delivery

data class CartDetails(
    val shopId: Long,
    val count: Int,
    val amount: Double,
    val currencyCode: String?
)
