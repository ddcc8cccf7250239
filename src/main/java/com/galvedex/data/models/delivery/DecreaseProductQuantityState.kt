/*
 * Sealed outcomes of lowering a product's quantity: success, a cart already holding another shop's
 * products, or a product whose customisations must be shown; an exhaustive when must handle all
 * three.
 */
package com.galvedex.data.models.delivery

import com.galvedex.data.models.food.DifferentShopInCart
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto

sealed class DecreaseProductQuantityState {

    object Success : DecreaseProductQuantityState()

    data class CartContainsDifferentShopProducts(
        val differentShopInCart: DifferentShopInCart
    ) : DecreaseProductQuantityState()

    data class ShowProductCustomisations(
        val product: MenuItemDto
    ) : DecreaseProductQuantityState()

}
