/*
 * Holds one order's details as parsed from JSON by Gson, with each field mapped to its wire key
 * through @SerializedName. Every property is nullable and defaults to null, so a key missing from
 * the response leaves its field null rather than failing the parse. Callers must null-check each
 * value before use.
 */
package com.galvedex.data.models.food.network.orderdetails

import com.galvedex.data.models.food.network.AppliedCouponDto
import com.galvedex.data.models.food.network.AppliedWalletDto
import com.galvedex.data.models.food.network.RatingDto
import com.galvedex.data.models.food.network.RestaurantChargeDto
import com.galvedex.data.models.food.network.UserChargesDto
import org.threeten.bp.ZonedDateTime
import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys: "items" arrives as a single String in
 * itemNames, and "serviceType", "pickupType" and "paymentType" land in type, orderType and
 * paymentMethod. The isScheduled, isCurrentOrder and riderAvailable flags are Int codes, while
 * isPlanSubscribed is a Boolean. Only status and isPlanSubscribed are var. Changing either after
 * parsing also changes equals and hashCode, since both are constructor properties.
 */
data class OrderDto(
    @SerializedName("offer")
    val offer: Double? = null,

    @SerializedName("serviceType")
    val type: Int? = null,

    @SerializedName("appliedCoupon")
    val appliedCoupon: AppliedCouponDto? = null,

    @SerializedName("appliedWallet")
    val appliedWallet: AppliedWalletDto? = null,

    @SerializedName("itemTotal")
    val itemTotal: Double? = null,

    @SerializedName("items")
    val itemNames: String? = null,

    @SerializedName("orderDate")
    val orderDateTime: ZonedDateTime? = null,

    @SerializedName("orderCompletedDate")
    val orderCompletedDate: ZonedDateTime? = null,

    @SerializedName("scheduleStart")
    val scheduleStartDateTime: ZonedDateTime? = null,

    @SerializedName("scheduleEnd")
    val scheduleEndDateTime: ZonedDateTime? = null,

    @SerializedName("restaurantCharges")
    val restaurantCharges: List<RestaurantChargeDto>? = null,

    @SerializedName("orderId")
    val orderId: Long? = null,

    @SerializedName("totalPrice")
    val totalPrice: Double? = null,

    @SerializedName("deliveryCharge")
    val deliveryCharge: Double? = null,

    @SerializedName("currencyCode")
    val currencyCode: String? = null,

    @SerializedName("status")
    var status: Int? = null,

    @SerializedName("paymentType")
    val paymentMethod: Int? = null,

    @SerializedName("isSchedule")
    val isScheduled: Int? = null,

    @SerializedName("isCurrentOrder")
    val isCurrentOrder: Int? = null,

    @SerializedName("shopId")
    val shopId: Long? = null,

    @SerializedName("userRating")
    val rating: RatingDto? = null,


    @SerializedName("pickupType")
    val orderType: Int? = null,

    @SerializedName("riderAvailable")
    val riderAvailable: Int? = null,
    
    @SerializedName("platformFee")
    val platformFee: Double? = null,

    @SerializedName("userCharges")
    val userCharges: UserChargesDto? = null,

    @SerializedName("isPlanSubscribed")
    var isPlanSubscribed: Boolean? = null,
)
