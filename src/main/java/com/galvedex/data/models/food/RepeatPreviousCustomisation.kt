/*
 * Pairs an existing cart item with the current menu item; @Parcelize generates the Parcelable
 * code, so both property types must be ones Parcelize can write.
 */
package com.galvedex.data.models.food

import android.os.Parcelable
import com.galvedex.data.local.food.entities.FoodCartItem
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class RepeatPreviousCustomisation(
    val previousCartItem: FoodCartItem,
    val currentMenuItem: MenuItemDto
) : Parcelable
