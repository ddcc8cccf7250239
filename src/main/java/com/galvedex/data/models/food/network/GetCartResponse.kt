/*
 * Maps the cart endpoint's JSON body onto one Kotlin value through Gson. Each property is bound to
 * its JSON key by @SerializedName, not by its Kotlin name. Money amounts arrive as Double and most
 * yes/no flags as Int; only isPlanSubscribed is a real Boolean. Nested lists and objects reuse
 * other DTOs such as MenuItemDto and RestaurantDto.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps defaults
 * for absent keys: orderSchedulingStatus stays 1 unless the key is sent, though an explicit JSON
 * null still overwrites it. The keys "offer", "tax" and "pickupType" fill offerPrice, taxPrice and
 * orderType.
 */
data class GetCartResponse(
    @SerializedName("isInRegion")
    val isInRegion: Int?         = null,
    @SerializedName("isScheduledTimeValid")
    val isScheduledTimeValid: Int?   = null,
    @SerializedName("isOnlinePaymentVisible")
    val isOnlinePaymentVisible: Int? = null,
    @SerializedName("isCashEnabled")
    val isCashEnabled: Int?            = null,
    @SerializedName("cashDisabledMessage")
    val cashDisabledMessage: String? = null,
    @SerializedName("offer")
    val offerPrice: Double?          = null,
    @SerializedName("itemTotalPrice")
    val itemTotalPrice: Double?        = null,
    @SerializedName("totalPrice")
    val totalPrice: Double?            = null,
    @SerializedName("deliveryCharge")
    val deliveryCharge: Double?        = null,
    @SerializedName("tax")
    val taxPrice: Double?            = null,
    @SerializedName("items")
    val items: List<MenuItemDto>? = null,
    @SerializedName("scheduleDates")
    val scheduleDates: List<ScheduleOrderDateDto>?  = null,
    @SerializedName("restaurant")
    val restaurant: RestaurantDto? = null,
    @SerializedName("appliedCoupon")
    val appliedCoupon: AppliedCouponDto? = null,
    @SerializedName("appliedWallet")
    val appliedWallet: AppliedWalletDto? = null,
    @SerializedName("currencyCode")
    val currencyCode: String? = null,
    @SerializedName("restaurantCharges")
    val restaurantCharges: List<RestaurantChargeDto>? = null,
    @SerializedName("pickupType")
    val orderType: Int? = null,
    @SerializedName("platformFee")
    val platformFee: Double? = null,
    @SerializedName("schedulingStatus")
    val schedulingStatus: Int? = null,
    @SerializedName("orderSchedulingStatus")
    val orderSchedulingStatus: Int? = 1,
    @SerializedName("userCharges")
    val userCharges: UserChargesDto? = null,
    @SerializedName("isPlanSubscribed")
    val isPlanSubscribed: Boolean? = null,
)
