/*
 * Gson model of order details that bundles the delivery address, service type, restaurant, menu
 * items, order record and delivery agent, all nullable.
 */
package com.galvedex.data.models.food.network.orderdetails

import com.galvedex.data.models.food.network.DriverDto
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.models.user.DeliveryAddressDto
import com.google.gson.annotations.SerializedName

/**
 * Property names match their JSON keys except driver, which Gson fills from deliveryAgent.
 */
data class OrderDetailsResponse(
    @SerializedName("deliveryAddress")
    val deliveryAddress: DeliveryAddressDto? = null,
    @SerializedName("serviceType")
    val serviceType: Int? = null,
    @SerializedName("restaurant")
    val restaurant: RestaurantDto? = null,
    @SerializedName("items")
    val items: List<MenuItemDto>? = null,
    @SerializedName("order")
    val order: OrderDto? = null,
    @SerializedName("deliveryAgent")
    val driver: DriverDto? = null
)
