/*
 * Request body carrying the Razorpay order id, payment id and signature under Razorpay's
 * snake_case keys; each may be null.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class SubmitRazorPaySuccessRequest(
    @SerializedName("razorpay_order_id")
    val orderId: String?,
    @SerializedName("razorpay_payment_id")
    val paymentId: String?,
    @SerializedName("razorpay_signature")
    val signature: String?

)
