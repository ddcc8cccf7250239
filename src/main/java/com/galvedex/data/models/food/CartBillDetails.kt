/*
 * Holds a food cart's bill: Double amounts, plus network objects for the applied coupon, the
 * wallet, restaurant charges and user charges.
 */
package com.galvedex.data.models.food

import com.galvedex.data.models.food.network.AppliedCouponDto
import com.galvedex.data.models.food.network.AppliedWalletDto
import com.galvedex.data.models.food.network.RestaurantChargeDto
import com.galvedex.data.models.food.network.UserChargesDto

data class CartBillDetails(
    val itemTotal: Double,
    val discount: Double,
    val appliedCoupon: AppliedCouponDto?,
    val restaurantCharges: List<RestaurantChargeDto?>,
    val total: Double,
    val deliveryCharges: Double,
    val currencyCode: String?,
    val appliedWallet: AppliedWalletDto?,
    val platformFee: Double?,
    val userCharges: UserChargesDto?,
    val isPlanSubscribed: Boolean?
)
