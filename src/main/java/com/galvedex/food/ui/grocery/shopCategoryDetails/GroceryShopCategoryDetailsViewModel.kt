/*
 * Backs a grocery shop's category screen: it pages in category items from the repository, keeps
 * them in a local list and mirrors that list into the cart store. Setup order matters: setShop
 * must run before any load or quantity call, because those read the shop id and name. Quantity
 * taps go to the cart store, and the outcome is sent to the UI as one-shot events. Two listeners
 * are registered with the cart store in init and removed in onCleared. They keep the selected
 * product ids and the cart totals in step with cart changes made anywhere.
 */
package com.galvedex.food.ui.grocery.shopCategoryDetails

import logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart.CartStore
import livedata.SelectedProductIds as SelectedProductIdsLiveData
import app.common.SingleLiveEvent
import app.editphone.callback.CartDetailsCallback
import app.editphone.callback.LongCallback
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.delivery.CartDetails
import com.galvedex.data.models.delivery.DecreaseProductQuantityState
import com.galvedex.data.models.delivery.IncreaseProductQuantityState
import com.galvedex.data.models.food.DifferentShopInCart
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.repository.GroceryRepository
import com.galvedex.data.repository.UserRepository
import app.util.NumberUtils
import kotlinx.coroutines.launch

class GroceryShopCategoryDetailsViewModel(
        private val groceryRepository: GroceryRepository,
        private val locationManager: LocationManager,
        private val groceryDatabase: CartStore,
        private val userRepository: UserRepository
) : BaseViewModel() {

    private val _menuCategory by lazy { MutableLiveData<Resource<MenuCategoryDto>>()}
    val menuCategory: LiveData<Resource<MenuCategoryDto>> get() = _menuCategory

    /**
     * Holds the latest page request; its loading flag also gates canLoadMore.
     */
    private val _subCategoryDetailsResult by lazy { MutableLiveData<Resource<MenuCategoryDto>>() }
    val subCategoryDetails: LiveData<Resource<MenuCategoryDto>> get() = _subCategoryDetailsResult

    private val _cannotAddMore by lazy { SingleLiveEvent<MenuItemDto>() }
    val cannotAddMore: LiveData<MenuItemDto> get() = _cannotAddMore
    private val _showCustomisations by lazy { SingleLiveEvent<MenuItemDto>() }
    val showCustomisations: LiveData<MenuItemDto> get() = _showCustomisations
    private val _differentShopInCart by lazy { SingleLiveEvent<DifferentShopInCart>() }
    val differentShopInCart: LiveData<DifferentShopInCart> get() = _differentShopInCart

    private val _cartDetails by lazy { MutableLiveData<CartDetails>() }
    val cartDetails: LiveData<CartDetails> get() = _cartDetails

    private val _removedProductId by lazy { SingleLiveEvent<Long>() }
    val removedProductId: LiveData<Long> get() = _removedProductId

    /**
     * Ids of loaded products that the UI should show as in the cart.
     */
    private val _selectedProductIds by lazy { SelectedProductIdsLiveData() }
    val selectedProductIds: LiveData<Set<Long>> get() = _selectedProductIds

    private val _result by lazy { app.common.SingleLiveEvent<Resource<Any>>() }
    val result: LiveData<Resource<Any>> get() = _result

    /**
     * Reading it before setShop throws UninitializedPropertyAccessException, which affects shopId
     * and both quantity methods.
     */
    private lateinit var shop: RestaurantDto
    private var categoryId: Long = -1
    /**
     * Falls back to -1 when the shop has no id.
     */
    val shopId: Long get() = shop.id ?: -1

    /**
     * Holds the next page to request, not the last page received.
     */
    var currentPage: Int = 1
    private val pageSize = 10
    private var lastPageReached = false

    var validForDelivery = true

    /**
     * Accumulates items across pages, including those nested in sub-categories, until a reset load
     * succeeds.
     */
    private val products = mutableListOf<MenuItemDto>()

    fun setShop(shop: RestaurantDto, categoryId: Long) {
        this.shop = shop
        this.categoryId = categoryId
    }

    /**
     * Products not in the loaded list only raise a removal event. Matching products are re-added
     * to the store, and the selection is replaced by that single id.
     */
    private val productQuantityListener = object : LongCallback {
        override fun onProductQuantityChanged(productId: Long) {
            Logger.e("Quantity changed for product id $productId")

            launch {
                val filtered = products.filter {
                    it.id == productId
                }
                if (filtered.isEmpty()) {
                    _removedProductId.value = productId
                    return@launch
                }
                for (product in filtered) {
                    groceryDatabase.addItem(product)
                }

                _selectedProductIds.value = setOf(productId)
                _removedProductId.value = productId
            }
        }
    }

    /**
     * Totals are always forwarded. Once the cart is empty, selection is rebuilt from what the
     * store still holds for the loaded products.
     */
    private val cartDetailsListener = object : CartDetailsCallback {
        override fun onCartDetailsChanged(cartDetails: CartDetails) {
            _cartDetails.value = cartDetails

            if (cartDetails.count <= 0) {
                launch {
                    val selectedIds = groceryDatabase.getMenuItemIds(products)
                    _selectedProductIds.value = selectedIds
                }
            }
        }
    }

    init {
        groceryDatabase.addProductQuantityChangedListener(productQuantityListener)
        groceryDatabase.addCartListener(cartDetailsListener)
    }

    /**
     * Unregistering stops the store from keeping references to this ViewModel's listeners.
     */
    override fun onCleared() {
        super.onCleared()

        groceryDatabase.removeProductQuantityChangedListener(productQuantityListener)
        groceryDatabase.removeCartListener(cartDetailsListener)
    }

    /**
     * Both calls run in one coroutine, so the increase starts only after the null cart is saved.
     */
    fun addProductWithClear(product: MenuItemDto) {
        launch {
            groceryDatabase.saveCart(null)
            onIncreaseProductQuantityClicked(product)
        }
    }

    /**
     * A null result means nothing has been requested yet, so this returns false. Example: with no
     * request made, null == false is false; after a finished page where more remain, it returns
     * true.
     */
    fun canLoadMore(): Boolean {
        return !lastPageReached && _subCategoryDetailsResult.value?.isLoading == false
    }

    fun onDecreaseProductQuantityClicked(
            product: MenuItemDto
    ) {
        launch {
            val state = groceryDatabase.decreaseQuantity(
                    shopId,
                    shop.name ?: "",
                    product
            )

            // Success needs no event. Any other state without a branch below is dropped silently.
            if (state != DecreaseProductQuantityState.Success) {
                if (state is DecreaseProductQuantityState.CartContainsDifferentShopProducts) {
                    _differentShopInCart.value = state.differentShopInCart
                }

                else if (state is DecreaseProductQuantityState.ShowProductCustomisations) {
                    _showCustomisations.value = state.product
                }
            }
        }
    }

    fun onIncreaseProductQuantityClicked(product: MenuItemDto) {
        launch {
            val state = groceryDatabase.increaseQuantity(
                    shopId,
                    shop.name ?: "",
                    product
            )

            if (state != IncreaseProductQuantityState.Success) {
                // CannotAddMore is compared by equality, while the other two states are matched by
                // type because they carry data.
                if (state == IncreaseProductQuantityState.CannotAddMore) {
                    _cannotAddMore.value = product
                }
                else if (state is IncreaseProductQuantityState.CartContainsDifferentShopProducts) {
                    _differentShopInCart.value = state.differentShopInCart
                }
                else if (state is IncreaseProductQuantityState.ShowProductCustomisations) {
                    _showCustomisations.value = state.product
                }
            }
        }
    }

    /**
     * Every loaded product is marked as selected whether or not it is already in the cart. A null
     * product id goes into the set as -1.
     */
    fun syncMenuWithCart() {
        launch {
            val ids = mutableSetOf<Long>()
            for (product in products) {
                groceryDatabase.addItem(product)
                ids.add(product.id ?: -1)
            }

            _selectedProductIds.value = ids
            _cartDetails.value = groceryDatabase.getCartDetails()
        }
    }

    /**
     * With reset false, the call fetches currentPage and appends its items; with reset true, it
     * starts again from page 1.
     */
    fun getSubCategoryDetails(
        subCategoryId: Long? = null,
        reset: Boolean = true,
        query: String = ""
    ) {
        launch {
            if (reset) {
                currentPage = 1
                lastPageReached = false
            }

            // Because of this loading value, canLoadMore returns false while the request is in
            // flight, which blocks a second page load from starting.
            _subCategoryDetailsResult.value = Resource.loading()

            val location = locationManager.deliveryAddress


            val result = groceryRepository.getMenuCategory(
                shopId,
                categoryId,
                NumberUtils.toDoubleOrZero(location?.latitude),
                NumberUtils.toDoubleOrZero(location?.longitude),
                null,
                subCategoryId,
                currentPage,
                pageSize,
                query
            )

            // On failure the product list and page counters stay as they were, and cart totals are
            // still refreshed.
            if (!result.isSuccess) {
                _subCategoryDetailsResult.value = result
                _cartDetails.value = groceryDatabase.getCartDetails()
                return@launch
            }
            // The list is cleared only after success, so a failed reset keeps the previously shown
            // items.
            if (reset) {
                products.clear()
            }
            val pageInfo = result.data
            val totalPages = pageInfo?.totalPages
            // A successful response must carry totalPages, or this line throws. Example: with
            // totalPages 3, page 1 advances the counter to 2, and page 3 sets lastPageReached.
            if (currentPage < totalPages!!) {
                currentPage += 1
            } else {
                lastPageReached = true
            }
            pageInfo?.items?.let { products.addAll(it) }


            pageInfo?.subCategories?.let { subCategories ->
                for (subCategory in subCategories) {
                    products.addAll(subCategory.items.orEmpty())
                }
            }

            // Re-read on every load, so a change to the shop's delivery flag applies from the next
            // page onward.
            validForDelivery = shop.isValidForDelivery

            for (product in products) {
                groceryDatabase.addItem(product)

                // Availability is stripped after the product is handed to the store, and only when
                // the shop cannot deliver.
                if (!validForDelivery) {
                    product.removeProductAndVariantAvailability()
                }
            }

            // Posted after the list and store are updated, so observers reacting to it see the
            // finished page.
            _subCategoryDetailsResult.value = result
            _cartDetails.value = groceryDatabase.getCartDetails()
        }
    }

}
