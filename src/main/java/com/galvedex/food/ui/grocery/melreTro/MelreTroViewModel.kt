/*
 * Holds a private copy of a menu item and lets the user step its variant quantities up or down,
 * with increases capped at each variant's available quantity. setInitialDetails must finish first,
 * since it fills the lateinit product and records each variant's starting quantity. Every change
 * posts the edited variant and recomputes whether any quantity now differs from its start.
 * updateProductInCart then writes the edited copy to the cart store.
 */
package com.galvedex.food.ui.grocery.melreTro

import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart.CartStore
import app.common.SingleLiveEvent
import logging.Logger
import com.core.ui.base.BaseViewModel
import com.google.gson.Gson
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto
import app.util.NumberUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MelreTroViewModel(
    private val gson: Gson,
    private val groceryDatabase: CartStore
) : BaseViewModel() {

    private lateinit var product: MenuItemDto
    /**
     * Starting quantity per variant id, with a null id stored under -1 and a null quantity stored
     * as 0.
     */
    private val quantityMap by lazy { LongSparseArray<Int>() }
    private val productLiveData by lazy { MutableLiveData<MenuItemDto>() }
    private val variantChanges by lazy { SingleLiveEvent<MenuItemCustomiseDto>() }
    private val maxQuantityEvent by lazy { SingleLiveEvent<Any>() }
    private val hasSelection by lazy { MutableLiveData<Boolean>() }

    private var shopId = -1L
    private var shopName = ""

    // Posts whether any variant quantity differs from the one it started with
    private fun updateHasSelection() {
        var changed = false
        product.variants?.items?.takeIf { it.isNotEmpty() }?.let {
            for (item in it) {
                // For example, a variant with id 7 that started at 2 and is now 3 marks the
                // selection as changed.
                if (NumberUtils.orZero(item.quantity) != quantityMap.get(item.id ?: -1, -1)) {
                    changed = true
                    break
                }
            }
        }
        // postValue lets this run from the Default dispatcher inside setInitialDetails as well as
        // from the main thread.
        hasSelection.postValue(changed)
    }

    fun decrementQuantity(variant: MenuItemCustomiseDto) {
        // Clamps at zero, so 3 becomes 2 but 0 stays 0.
        val quantity = NumberUtils.orZero(variant.quantity).let { if (it > 0) it - 1 else 0 }
        variant.quantity = quantity
        // setValue must be called on the main thread, unlike the postValue used elsewhere.
        variantChanges.value = variant
        updateHasSelection()
    }

    fun incrementQuantity(variant: MenuItemCustomiseDto) {
        val qty = NumberUtils.orZero(variant.quantity)
        // With availableQuantity 5, a quantity of 4 rises to 5, while a quantity of 5 falls
        // through to the event.
        if (qty < NumberUtils.orZero(variant.availableQuantity)) {
            variant.quantity = qty + 1
            variantChanges.value = variant
            updateHasSelection()
        } else {
            Logger.log("You can add maximum of ${variant.availableQuantity} quantity of this product")
            // The payload is the variant id.
            maxQuantityEvent.value = variant.id
        }
    }

    fun setInitialDetails(shopId: Long, shopName: String, product: MenuItemDto) {
        this.shopId = shopId
        this.shopName = shopName
        launch(Dispatchers.Default) {
            // Deep copy so edits don't touch the caller's product
            val productCopy = gson.fromJson(gson.toJson(product), MenuItemDto::class.java)
            productCopy.variants?.items?.let {
                for (item in it) {
                    quantityMap.put(item.id ?: -1, item.quantity ?: 0)
                }
            }
            this@MelreTroViewModel.product = productCopy
            productLiveData.postValue(productCopy)
            updateHasSelection()
        }
    }

    fun getProduct() = product

    val getProductLiveData: LiveData<MenuItemDto>
        get() = productLiveData

    val getVariantChangesLiveData: LiveData<MenuItemCustomiseDto>
        get() = variantChanges

    fun updateProductInCart() {
        // Runs in GlobalScope, so the update continues after this ViewModel is cleared.
        GlobalScope.launch {
            // Uses the shop id and name from setInitialDetails, so before that call it gets -1 and
            // an empty name.
            groceryDatabase.updateItem(shopId, shopName, product)
        }
    }

    val getHasSelectionLiveData: LiveData<Boolean>
        get() = hasSelection

    val getMaxQuantityEvents: LiveData<Any>
        get() = maxQuantityEvent
}
