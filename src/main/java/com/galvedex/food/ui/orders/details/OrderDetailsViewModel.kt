/*
 * Loads one order's details, reorders a past order into the local cart and toggles a menu item's
 * favorite flag, publishing each outcome as a Resource through read-only LiveData. Each action
 * launches in viewModelScope, posts a loading state first and then the repository result. Reorder
 * relies on details having loaded earlier: the cart's service type comes from the current details
 * value, so without it the cart passed to saveCart is null.
 */
package com.galvedex.food.ui.orders.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.SingleLiveEvent
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.local.food.entities.FoodCart
import com.galvedex.data.local.food.entities.FoodCartItem
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.ReorderResponse
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.data.repository.FoodRepository
import food.cart.CartHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.galvedex.data.local.food.FoodDatabase

class OrderDetailsViewModel(
    private val foodRepository: FoodRepository,
    private val locationManager: LocationManager,
    private val foodDatabase: FoodDatabase
) : BaseViewModel() {

    private val orderDetailsLiveData by lazy { MutableLiveData<Resource<OrderDetailsResponse>>() }
    private val reorderFlow by lazy { SingleLiveEvent<Resource<Any>>() }
    private val favoriteFlow by lazy { SingleLiveEvent<Resource<Pair<Long, Boolean>>>() }

    val reorderLiveData: LiveData<Resource<Any>> get() = reorderFlow
    val favoriteLiveData: LiveData<Resource<Pair<Long, Boolean>>> get() = favoriteFlow

    val orderDetails: LiveData<Resource<OrderDetailsResponse>> get() = orderDetailsLiveData

    /**
     * Null until a details response carrying an order type has been posted.
     */
    private fun getOrderType(): Int? {
        return orderDetailsLiveData.value?.data?.order?.type
    }

    fun reorder(orderId: Long) {
        viewModelScope.launch {
            reorderFlow.value = Resource.loading()
            // The current location is sent with the reorder request.
            val latLng = locationManager.getLatLng()
            val response = foodRepository.reorder(orderId, latLng.latitude, latLng.longitude)
            if (response.isSuccess) {
                // The cart is saved before the result is posted, so observers reacting to success
                // already have the new cart stored.
                foodDatabase.saveCart(getFoodCart(response.data))
            }
            reorderFlow.value = response
        }
    }

    fun favoriteMenuItem(id: Long, isFav: Boolean) {
        viewModelScope.launch {
            favoriteFlow.value = Resource.loading()
            val response = foodRepository.setFavoriteMenuItem(id, isFav)
            // Success echoes the id and flag back so the UI knows which item changed; failure
            // forwards only the repository's error.
            favoriteFlow.value = if (response.isSuccess) Resource.success(Pair(id, isFav)) else Resource.error(response.error)
        }
    }

    fun getOrderDetails(orderId: Long) {
        viewModelScope.launch {
            orderDetailsLiveData.value = Resource.loading()
            orderDetailsLiveData.value = foodRepository.getOrderDetails(orderId)
        }
    }

    /** Builds a cart from the reordered items; null while the order type is not known. */
    private suspend fun getFoodCart(pastOrder: ReorderResponse?): FoodCart? {
        // The details value is read before switching to Dispatchers.Default.
        val ordertype = getOrderType() ?: return null
        return withContext(Dispatchers.Default) {
            val restaurant = pastOrder?.restaurant
            val items = pastOrder?.items.orEmpty()

            val cart = items.map {
                // Only the value 1 marks an item customisable; any other value or null gives an
                // empty list.
                val customizations = if (it.isCustomisable == 1) {
                    CartHelper.toCartCustomiseCategories(it).toMutableList()
                } else mutableListOf()
                // Missing fields fall back to defaults: an item with null id, price and quantity
                // becomes id -1, price 0.0, quantity 1.
                FoodCartItem(
                    id = it.id ?: -1L,
                    price = it.finalPrice ?: 0.0,
                    quantity = it.quantity ?: 1,
                    variant = CartHelper.toCartVariant(it),
                    customiseCategories = customizations
                )
            }.toMutableList()
            // A missing restaurant gives shopId -1 and a blank shop name.
            FoodCart(
                serviceType = ordertype,
                shopId = restaurant?.id ?: -1L,
                shopName = restaurant?.name ?: "",
                items = cart
            )
        }
    }


}
