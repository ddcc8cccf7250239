package com.galvedex.data.models.food.network.orderdetails

import com.galvedex.data.models.food.network.DriverDto
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.models.user.DeliveryAddressDto
import y7.c_2

/**
 * The driver property is tagged "deliveryAgent", not "driver", so renaming the property leaves the
 * tag unchanged; every field is nullable.
 */
data class OrderDetailsResponse(
    @c_2("deliveryAddress")
    val deliveryAddress: DeliveryAddressDto? = null,
    @c_2("serviceType")
    val serviceType: Int? = null,
    @c_2("restaurant")
    val restaurant: RestaurantDto? = null,
    @c_2("items")
    val items: List<MenuItemDto>? = null,
    @c_2("order")
    val order: OrderDto? = null,
    @c_2("deliveryAgent")
    val driver: DriverDto? = null
)
