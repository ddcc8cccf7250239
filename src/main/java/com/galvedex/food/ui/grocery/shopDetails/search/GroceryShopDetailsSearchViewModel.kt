/*
 * Backs a shop-specific product search screen: search() queries the grocery repository for the
 * shop set through setShop and publishes loading, error or success states, while copying each
 * result into the cart store. The last results are also kept in menuItems, so a quantity change
 * reported by the cart store can be matched to a shown product and announced through
 * selectedProductIds. The increase and decrease handlers turn the cart store's result states into
 * one-off UI events. setShop must run before search, getShop or the quantity handlers, because
 * shop is lateinit.
 */
package com.galvedex.food.ui.grocery.shopDetails.search

import logging.Logger
import androidx.lifecycle.LiveData
import app.cart.CartStore
import livedata.SelectedProductIds
import app.common.SingleLiveEvent
import app.editphone.callback.LongCallback
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.delivery.DecreaseProductQuantityState
import com.galvedex.data.models.delivery.IncreaseProductQuantityState
import com.galvedex.data.models.food.DifferentShopInCart
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.models.grocery.ProductsListingResponse
import com.galvedex.data.repository.GroceryRepository
import com.galvedex.data.repository.UserRepository
import app.util.NumberUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.galvedex.data.local.food.FoodDatabase

class GroceryShopDetailsSearchViewModel(
    private val groceryRepository: GroceryRepository,
    locationManager: LocationManager,
    private val foodDatabase: FoodDatabase,
    private val groceryDatabase: CartStore, private val userRepository: UserRepository,
) : BaseViewModel() {

    /**
     * Read without a null check by search, getShop and both quantity handlers, so any of them
     * throws if setShop has not run yet.
     */
    private lateinit var shop: RestaurantDto
    private val deliveryAddress = locationManager.deliveryAddress
    private val productLiveData by lazy { SingleLiveEvent<MenuItemDto>() }
    private val differentShopLiveData by lazy { SingleLiveEvent<DifferentShopInCart>() }
    private val productActionLiveData by lazy { SingleLiveEvent<MenuItemDto>() }
    private val productsLiveData by lazy { SingleLiveEvent<Resource<List<MenuItemDto>>>() }
    private val selectedProductIds by lazy { SelectedProductIds() }
    private val resourceLiveData by lazy { SingleLiveEvent<Resource<Any>>() }
    /**
     * Holds the results of the latest successful search, replaced as a whole, and is the only list
     * the quantity listener searches.
     */
    private val menuItems by lazy { ArrayList<MenuItemDto>() }
    private var searchJob: Job? = null

    // Refreshes the matching search results when a product's cart quantity changes
    private val productQuantityChangedListener = object : LongCallback {
        override fun onProductQuantityChanged(value: Long) {
            Logger.e("Quantity changed for product id $value")
            launch {
                val products = getMenuItems().filter { it.id == value }
                if (products.isEmpty()) {
                    return@launch
                }
                for (product in products) {
                    groceryDatabase.addItem(product)
                }
                selectedProductIds.value = setOf(value)
            }
        }
    }

    /**
     * Registered here and removed in onCleared, so the cart store does not keep calling this view
     * model once it is cleared.
     */
    init {
        groceryDatabase.addProductQuantityChangedListener(productQuantityChangedListener)
    }

    fun search(query: String?) {
        // Cancelling the previous search first lets a slower earlier request be dropped before it
        // can overwrite results for a newer query.
        searchJob?.cancel()
        // A null or whitespace-only query ends here with an argument-less success state and no
        // network call; menuItems keeps its previous contents.
        if (query == null || query.trim().toString().length == 0) {
            productsLiveData.value = Resource.success()
            return
        }
        searchJob = launch {
            productsLiveData.value = Resource.loading()
            // A shop without an id is searched with -1.
            val shopId = shop.id ?: -1L
            // The delivery address or its coordinates may be null, so each value goes through
            // NumberUtils.orZero before being sent.
            val latitude = NumberUtils.orZero(deliveryAddress?.latitude)
            val longitude = NumberUtils.orZero(deliveryAddress?.longitude)
            val scheduleOrderSlot = foodDatabase.getScheduledSlot()
            val response =
                groceryRepository.getProductsListing(
                    shopId,
                    query,
                    latitude,
                    longitude,
                    scheduleOrderSlot
                )
            if (!response.isSuccess) {
                productsLiveData.value = Resource.error(response.error)
                return@launch
            }
            val productListingResponse: ProductsListingResponse? = response.data
            // A successful response with no body or no product list counts as an empty result
            // rather than an error.
            val products = productListingResponse?.products ?: emptyList()
            val validForDelivery = shop.isValidForDelivery
            // Each product is written to the cart store before its availability is stripped for a
            // shop that is not valid for delivery.
            for (product in products) {
                groceryDatabase.addItem(product)
                if (validForDelivery.not()) {
                    product.removeProductAndVariantAvailability()
                }
            }
            // Replaced only after a successful response, so a failed search leaves the earlier
            // results for the quantity listener.
            getMenuItems().clear()
            getMenuItems().addAll(products)
            productsLiveData.postValue(Resource.success(products))
        }
    }

    override fun onCleared() {
        super.onCleared()
        groceryDatabase.removeProductQuantityChangedListener(productQuantityChangedListener)
    }

    /**
     * The private accessors return the mutable event holders, while the public observe functions
     * below expose them only as read-only LiveData.
     */
    @JvmName("getProductLiveDataOf")
    private fun getProductLiveData(): SingleLiveEvent<MenuItemDto> {
        return productLiveData
    }

    @JvmName("getDifferentShopLiveDataOf")
    private fun getDifferentShopLiveData(): SingleLiveEvent<DifferentShopInCart> {
        return differentShopLiveData
    }

    @JvmName("getSelectedProductIdsOf")
    private fun getSelectedProductIds(): SelectedProductIds {
        return selectedProductIds
    }

    @JvmName("getResourceLiveDataOf")
    private fun getResourceLiveData(): SingleLiveEvent<Resource<Any>> {
        return resourceLiveData
    }

    @JvmName("getProductsLiveDataOf")
    private fun getProductsLiveData(): SingleLiveEvent<Resource<List<MenuItemDto>>> {
        return productsLiveData
    }

    @JvmName("getProductActionLiveDataOf")
    private fun getProductActionLiveData(): SingleLiveEvent<MenuItemDto> {
        return productActionLiveData
    }

    @JvmName("getMenuItemsOf")
    private fun getMenuItems() = menuItems

    fun observeProduct(): LiveData<MenuItemDto> {
        return getProductLiveData()
    }

    fun observeDifferentShopInCart(): LiveData<DifferentShopInCart> {
        return getDifferentShopLiveData()
    }

    fun observeSelectedProductIds(): LiveData<Set<Long>> {
        return getSelectedProductIds()
    }

    fun observeResource(): LiveData<Resource<Any>> {
        return getResourceLiveData()
    }

    fun observeProducts(): LiveData<Resource<List<MenuItemDto>>> {
        return getProductsLiveData()
    }

    fun getShop() = shop

    fun observeProductAction(): LiveData<MenuItemDto> {
        return getProductActionLiveData()
    }

    /**
     * The different-shop event is a SingleLiveEvent that the dialog's observer has already
     * consumed, so nothing is left to reset once the dialog is shown.
     */
    fun onDifferentShopInCartShown() {
    }

    /**
     * Treated as not a guest when no profile is cached.
     */
    val isGuest: Boolean
        get() {
            return userRepository.getCachedProfile()?.isGuest ?: false
        }

    /**
     * Maps the cart store's decrease result to events: a cart from another shop triggers the
     * different-shop event, and products needing customisation go to productActionLiveData.
     * Success emits nothing, since the listener handles the refresh.
     */
    fun onDecreaseProductQuantityClicked(product: MenuItemDto) {
        launch {
            val shopId = shop.id ?: -1L
            val shopName = shop.name ?: ""
            val state =
                groceryDatabase.decreaseQuantity(
                    shopId,
                    shopName,
                    product
                )
            when (state) {
                is DecreaseProductQuantityState.CartContainsDifferentShopProducts -> {
                    differentShopLiveData.value = state.differentShopInCart
                }
                is DecreaseProductQuantityState.ShowProductCustomisations -> {
                    productActionLiveData.value = state.product
                }
                DecreaseProductQuantityState.Success -> {}
            }
        }
    }

    /**
     * Like the decrease handler, with one more case: CannotAddMore sends the product itself on
     * productLiveData for the screen to react to.
     */
    fun onIncreaseProductQuantityClicked(product: MenuItemDto) {
        launch {
            // As in the decrease handler, a missing shop id or name is sent as -1 or an empty
            // string.
            val shopId = shop.id ?: -1L
            val shopName = shop.name ?: ""
            val state =
                groceryDatabase.increaseQuantity(shopId, shopName, product)
            when (state) {
                IncreaseProductQuantityState.CannotAddMore -> {
                    productLiveData.value = product
                }
                is IncreaseProductQuantityState.CartContainsDifferentShopProducts -> {
                    differentShopLiveData.value = state.differentShopInCart
                }
                is IncreaseProductQuantityState.ShowProductCustomisations -> {
                    productActionLiveData.value = state.product
                }
                IncreaseProductQuantityState.Success -> {}
            }
        }
    }

    fun setShop(shop: RestaurantDto) {
        this.shop = shop
    }

    /**
     * The cart is saved as null before the increase is started, so the increase runs against the
     * store after that call.
     */
    fun addProductWithClear(product: MenuItemDto) {
        launch {
            groceryDatabase.saveCart(null)
            onIncreaseProductQuantityClicked(product)
        }
    }
}
