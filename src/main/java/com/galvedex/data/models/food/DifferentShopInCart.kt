/*
 * Names the cart's shop and the current shop, and keeps the menu item waiting to be added.
 */
package com.galvedex.data.models.food

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto

data class DifferentShopInCart(
    val cartShopName: String,
    val currentShopName: String,
    val productToAdd: MenuItemDto
)
