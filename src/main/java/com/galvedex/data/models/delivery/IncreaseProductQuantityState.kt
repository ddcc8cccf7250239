/*
 * Sealed outcomes of raising a product's quantity: the same three cases as for lowering plus
 * CannotAddMore, which carries no data, so an exhaustive when must handle all four.
 */
package com.galvedex.data.models.delivery

import com.galvedex.data.models.food.DifferentShopInCart
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto

sealed class IncreaseProductQuantityState {

    object Success : IncreaseProductQuantityState()

    object CannotAddMore : IncreaseProductQuantityState()

    data class CartContainsDifferentShopProducts(
        val differentShopInCart: DifferentShopInCart
    ) : IncreaseProductQuantityState()

    data class ShowProductCustomisations(
        val product: MenuItemDto
    ) : IncreaseProductQuantityState()

}
