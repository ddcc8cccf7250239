/*
 * Maps menu item DTOs to local cart entities and back, and writes cart quantities onto menu DTOs.
 * Selection state is read from the isSelected flags of variant and customise items: toCartVariant
 * and isSameItem both go through getSelectedVariant, and findCartItem matches a menu item to a
 * cart entry with isSameItem. applyCartQuantities calls getItemQuantities and
 * getVariantQuantities, which sum the cart through getQuantitiesByItemId and
 * getQuantitiesByVariantId, and then mutates the passed DTOs in place. toCartItemDtos turns a
 * whole cart into request DTOs. The object keeps no state of its own.
 */
package food.cart;

import androidx.collection.LongSparseArray;

import com.galvedex.data.local.food.entities.FoodCart;
import com.galvedex.data.local.food.entities.FoodCartCustomiseCategoryItem;
import com.galvedex.data.local.food.entities.FoodCartCustomiseItem;
import com.galvedex.data.local.food.entities.FoodCartItem;
import com.galvedex.data.local.food.entities.FoodCartVariant;
import com.galvedex.data.models.food.network.GetCartItemDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import app.util.orFalse;
import app.util.orZero;

import logging.Logger;

object CartHelper {
    fun toCartVariant(menuItem: MenuItemDto): FoodCartVariant? {
        // Returns null when no variant is selected; otherwise missing fields fall back to id -1,
        // an empty name and price 0.0.
        val selectedVariant = getSelectedVariant(menuItem) ?: return null
        return FoodCartVariant(
            id = selectedVariant.id ?: -1,
            name = selectedVariant.name ?: "",
            price = selectedVariant.finalPrice ?: 0.0
        )
    }

    fun getSelectedVariant(menuItem: MenuItemDto): MenuItemCustomiseDto? {
        val items = menuItem.variants?.items
        // The first selected item wins, and a null isSelected counts as unselected; the result is
        // null when variants or their items are null.
        val selectedVariant = items?.firstOrNull { it.isSelected.orFalse() }
        return selectedVariant
    }

    fun findCartItem(menuItem: MenuItemDto, cart: FoodCart?): FoodCartItem? {
        // Returns the first cart entry that isSameItem accepts, or null when the cart or its item
        // list is null.
        return cart?.items?.find { cartItem -> isSameItem(menuItem, cartItem) }
    }

    fun getQuantitiesByItemId(foodCartItems: List<FoodCartItem>): LongSparseArray<Int> {
        val result = LongSparseArray<Int>()
        foodCartItems.forEach { foodCartItem ->
            if (result.containsKey(foodCartItem.id)) {
                val quantity = result[foodCartItem.id] ?: 0
                val total = quantity + foodCartItem.quantity
                result.put(foodCartItem.id, total)
            } else {
                result.put(foodCartItem.id, foodCartItem.quantity)
            }
        }
        return result
    }

    // Sums cart quantities per selected variant id; items without a variant are skipped.
    fun getQuantitiesByVariantId(foodCartItems: List<FoodCartItem>): LongSparseArray<Int> {
        return LongSparseArray<Int>()
            .also { result ->
                foodCartItems.forEach { foodCartItem ->
                    foodCartItem.variant?.id?.let { variantId ->
                        if (result.containsKey(variantId)) {
                            val quantity = result[variantId] ?: 0
                            val total = quantity + foodCartItem.quantity
                            result.put(variantId, total)
                        } else {
                            result.put(variantId, foodCartItem.quantity)
                        }
                    }
                }
            }
    }

    fun toCartCustomiseCategories(menuItem: MenuItemDto): List<FoodCartCustomiseCategoryItem> {
        val selectedCategories =
            menuItem.customiseCategories
                ?.filter { !it.isVariant }
                ?: emptyList()

        // Yields one entry per non-variant category in menu order, even when none of its items is
        // selected, in which case that entry's list is empty; null customiseCategories gives an
        // empty result.
        return selectedCategories.map { customiseCategory ->
            customiseCategory.items.orEmpty()
                .filter { it.isSelected.orFalse() }
                .map {
                    FoodCartCustomiseItem(
                        id = it.id ?: -1,
                        price = it.finalPrice.orZero(),
                        name = it.name ?: ""
                    )
                }
                .toMutableList()
                .let { FoodCartCustomiseCategoryItem(it) }
        }
    }

    fun getSelectedCustomiseIds(menuItem: MenuItemDto): List<Long> {
        // Selected items with a null id are dropped.
        return getSelectedCustomiseItems(menuItem).mapNotNull { it.id }
    }

    fun getSelectedCustomiseItems(menuItem: MenuItemDto): List<MenuItemCustomiseDto> {
        // Unlike toCartCustomiseCategories and isSameItem, variant categories are not filtered out
        // here, so a selected variant item is included too.
        val selectedCategories = menuItem.customiseCategories.orEmpty()
        return selectedCategories.flatMap {
            it.items.orEmpty().filter { customiseItem -> customiseItem.isSelected.orFalse() }
        }
    }

    fun toCartItemDtos(foodCart: FoodCart): List<GetCartItemDto> {
        return foodCart.items.map { foodCartItem ->
            val customiseIds = foodCartItem.customiseCategories.flatMap { category ->
                category.items.map { it.id }
            }
            GetCartItemDto(
                id = foodCartItem.id,
                variantId = foodCartItem.variant?.id,
                quantity = foodCartItem.quantity,
                customiseItemIds = customiseIds.ifEmpty { null },
                suggestion = foodCartItem.suggestion,
            )
        }
    }

    fun isSameItem(menuItem: MenuItemDto, cartItem: FoodCartItem): Boolean {
        val menuItemId = menuItem.id
        // A null menu id never equals the cart item's id, so such items never match.
        if (!(menuItemId == cartItem.id)) return false

        Logger.e("Cart contains menu item id : ${menuItem.id}")
        // A non-customisable item matches on id alone; its variant is not compared. For
        // customisable items, selected ids with a null id become -1 before comparing.
        return if (menuItem.isCustomisable.orFalse()) {
            Logger.e("Menu item is customisable")
            val selectedIds = menuItem.customiseCategories.orEmpty()
                .filter { category -> !category.isVariant }
                .flatMap { category ->
                    category.items.orEmpty().filter { item -> item.isSelected.orFalse() }
                }
                .map { item -> item.id ?: -1 }
            val cartSelectedIds = cartItem.customiseCategories.flatMap { category ->
                category.items.map { it.id }
            }
            // Order is ignored: menu selection [3, 5] matches cart [5, 3], while cart [3, 4] fails
            // containsAll.
            if (cartSelectedIds.size != selectedIds.size || !cartSelectedIds.containsAll(
                    selectedIds
                )
            ) {
                Logger.e("Cart item, menu item ids or variant are different")
                return false
            }

            val menuVariantId = getSelectedVariant(menuItem)?.id

            (menuVariantId == cartItem.variant?.id).also {
                if (it) Logger.e("Cart item, menu item ids and variant are same")
                else Logger.e("Cart item, menu item ids or variant are different")
            }
        } else true
    }

    fun isSingleChoiceRequired(category: MenuItemCustomiseCategoryDto): Boolean {
        // True only when exactly one item must be chosen (minimum 1 and maximum 1).
        return category.minRequired == 1 && category.maxRequired == 1
    }

    // Copies the cart quantities onto the menu items and their variants;
    // when the outlet is not selected, everything is marked as unavailable.
    fun applyCartQuantities(
        outletId: Long?,
        cart: FoodCart?,
        categories: List<MenuCategoryDto>,
        isOutletSelected: Boolean
    ) {
        // Both maps are built once from the cart before the menu is walked.
        val itemQuantities = getItemQuantities(outletId, cart)
        val variantQuantities = getVariantQuantities(outletId, cart)
        categories.forEach { category ->
            category.items?.forEach { menuItem ->
                menuItem.quantity = itemQuantities[menuItem.id ?: -1] ?: 0

                if (!isOutletSelected) {
                    // With an outlet selected, availableQuantity is left unchanged.
                    menuItem.availableQuantity = 0
                }

                menuItem.variants?.items?.forEach { menuItemOption ->
                    menuItemOption.quantity = variantQuantities[menuItemOption.id ?: -1] ?: 0

                    if (!isOutletSelected) {
                        menuItemOption.availableQuantity = 0
                    }

                }
            }
        }
    }

    // outletId is not used; quantities are taken from the whole cart.
    fun getItemQuantities(outletId: Long?, cart: FoodCart?): LongSparseArray<Int> {
        return getQuantitiesByItemId(
            foodCartItems = cart?.items.orEmpty()
        )
    }

    // outletId is not used; quantities are taken from the whole cart.
    fun getVariantQuantities(outletId: Long?, cart: FoodCart?): LongSparseArray<Int> {
        return getQuantitiesByVariantId(cart?.items.orEmpty())
    }
}
