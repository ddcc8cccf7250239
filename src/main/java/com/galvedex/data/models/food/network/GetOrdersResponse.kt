/*
 * Wraps the list of orders returned by the orders endpoint, each parsed as an
 * OrderDetailsResponse.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse

/**
 * Null, not an empty list, is the default, so readers must handle a missing list.
 */
data class GetOrdersResponse(
    @SerializedName("orders")
    val orders: List<OrderDetailsResponse>? = null
)
