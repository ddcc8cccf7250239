/*
 * Loads a grocery shop's details, turns them into Groupie groups for a list screen, and keeps the
 * item rows and the cart LiveData in step with the cart store. getShopDetails fetches the response
 * and stores it with the cart, then builds the groups on Dispatchers.Default. That build fills
 * menuCategories and menuItemRows, which the click handlers and the quantity listener read later.
 * Cart changes go through CartStore's increase and decrease calls, and their outcomes reach the
 * screen as one-shot SingleLiveEvents. A listener registered in init and removed in onCleared
 * refreshes the rows whose product id matches a changed quantity.
 */
package com.galvedex.food.ui.grocery.shopDetails

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import food.cart.CartHelper
import com.core.ui.base.BaseViewModel
import com.galvedex.data.local.food.entities.FoodCart
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.delivery.DecreaseProductQuantityState
import com.galvedex.data.models.delivery.IncreaseProductQuantityState
import com.galvedex.data.models.food.DifferentShopInCart
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.models.grocery.GroceryShopDetailsResponse
import com.galvedex.data.repository.GroceryRepository
import com.galvedex.data.repository.UserRepository
import app.common.SingleLiveEvent
import com.galvedex.data.local.food.FoodDatabase
import app.cart.CartStore
import ui.menu.items.MenuCategoryHeaderItem
import ui.menu.items.MenuCategoryItem
import ui.menu.items.MenuItemRow
import ui.menu.items.NestedItemsItem
import ui.menu.items.PromotionRow
import ui.menu.items.RestaurantInfoItem
import ui.menu.items.SwipeableItemsItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.editphone.callback.LongCallback
import app.notifications.LocationManager
import logging.Logger
import app.food.cart.MenuItemActionListener
import app.food.cart.MenuItemClickListener
import app.domain.filter.GroceryCategoryItemsParams
import menu.payloads.MenuItemQuantityChangedPayload
import app.util.NumberUtils
import utils.NetworkUtils as ScreenUtils

/**
 * Implements the row, header and category click callbacks itself, so every item built in
 * getDetailGroups calls straight back into this instance.
 */
class GroceryShopDetailsViewModel(
    private val userRepository: UserRepository,
    private val groceryRepository: GroceryRepository,
    locationManager: LocationManager,
    private val foodDatabase: FoodDatabase,
    private val groceryDatabase: CartStore,
    private val application: Application,
) :
    BaseViewModel(),
    MenuItemActionListener, MenuItemRow.MenuItemCallback, MenuCategoryHeaderItem.OnViewAllClickListener,
    MenuCategoryItem.OnCategoryClickListener,
    MenuItemClickListener {

    /**
     * The address reference is captured once at construction, and getShopDetails reads its
     * latitude and longitude from it, falling back through NumberUtils.orZero when it is null.
     */
    private val deliveryAddress = locationManager.deliveryAddress

    private val shopData by lazy { MutableLiveData<RestaurantDto>() }
    private val detailGroupsData by lazy { MutableLiveData<Resource<List<Group>>>() }
    private val cartData by lazy { MutableLiveData<FoodCart>() }
    private val refreshEvent by lazy { SingleLiveEvent<Any>() }
    private val categoryEvent by lazy { SingleLiveEvent<MenuCategoryDto>() }
    private val menuItemEvent by lazy { SingleLiveEvent<MenuItemDto>() }
    private val differentShopEvent by lazy { SingleLiveEvent<DifferentShopInCart>() }
    private val menuItemCustomisationEvent by lazy { SingleLiveEvent<MenuItemDto>() }
    private val resourceEvent by lazy { SingleLiveEvent<Resource<Any>>() }
    private val quantityChangeEvent by lazy { SingleLiveEvent<GroceryCategoryItemsParams>() }
    private val longEvent by lazy { SingleLiveEvent<Long>() }

    fun menuItemLiveData(): LiveData<MenuItemDto> = menuItemEvent

    fun differentShopLiveData(): LiveData<DifferentShopInCart> = differentShopEvent

    fun currencyCode() = response?.shop?.currencyCode

    fun minimumOrder() = NumberUtils.orZero(response?.shop?.minimumOrder)

    fun longLiveData(): LiveData<Long> = longEvent

    fun resourceLiveData(): LiveData<Resource<Any>> = resourceEvent

    override fun onCategoryClick(category: MenuCategoryDto) {
        categoryEvent.value = category
    }

    fun shop() = response?.shop

    /**
     * Sets the list state to loading, then asks the repository for the shop using the delivery
     * coordinates and the scheduled slot from foodDatabase. A failed response publishes an ERROR
     * resource carrying the response error and stops there.
     */
    fun getShopDetails(shopId:Long) {
        launch {
            detailGroupsData.value = Resource.loading()
            val response = groceryRepository.getGroceryShopDetails(shopId,NumberUtils.orZero(deliveryAddress?.latitude), NumberUtils.orZero(deliveryAddress?.longitude),foodDatabase.getScheduledSlot())
            if (!response.isSuccess){
                detailGroupsData.value =
                    Resource(Status.ERROR, data = null, error = response.error)
                return@launch
            }
            val data = response.data ?: return@launch
            // This must be stored before the groups are built, because getDetailGroups reads
            // shopId() and isShopValidForDelivery() from this field rather than from its
            // parameter.
            this@GroceryShopDetailsViewModel.response = data
            val shop = data.shop
            // The cart must also be set first, since getDetailGroups passes it to
            // CartHelper.applyCartQuantities. When no cart is saved and the shop is known, an
            // empty cart for this shop is used. With a null shop the cart can stay null.
            cart = foodDatabase.getCart()
            if (cart == null && shop != null) {
                cart = emptyCart(shop)
            }
            val groups = getDetailGroups(data)
            shopData.value = data.shop
            detailGroupsData.value = Resource.success(groups)
            cartData.postValue(cart)
        }
    }

    override fun onViewAllClick(category: MenuCategoryDto) {
        categoryEvent.value = category
    }

    fun detailGroupsLiveData(): LiveData<Resource<List<Group>>> = detailGroupsData

    fun shopLiveData(): LiveData<RestaurantDto> = shopData

    fun shopId() = response?.shop?.id

    fun shopName() = response?.shop?.name ?: ""

    /**
     * Before a response has loaded, the shop id is sent as -1 and the name as an empty string.
     * Each result other than Success is turned into a one-shot event for the screen.
     */
    override fun onAddToCart(menuItem: MenuItemDto) {
        launch {
            when (val result = groceryDatabase.increaseQuantity(response?.shop?.id ?: -1, response?.shop?.name ?: "", menuItem)) {
                IncreaseProductQuantityState.Success -> {
                    // nothing to do
                }

                IncreaseProductQuantityState.CannotAddMore -> {
                    menuItemEvent.value = menuItem
                }

                is IncreaseProductQuantityState.CartContainsDifferentShopProducts -> {
                    differentShopEvent.value = result.differentShopInCart
                }

                is IncreaseProductQuantityState.ShowProductCustomisations -> {
                    menuItemCustomisationEvent.value = result.product
                }

            }
        }
    }

    fun quantityChangeLiveData(): LiveData<GroceryCategoryItemsParams> = quantityChangeEvent

    /**
     * Searches only the categories kept by the last getDetailGroups run. A null id matches only a
     * category whose id is also null.
     */
    fun category(id: Long?) = menuCategories.firstOrNull { it.id == id }

    fun categoryLiveData(): LiveData<MenuCategoryDto> = categoryEvent

    /**
     * Returns false until a response with a shop has been loaded.
     */
    fun isShopValidForDelivery(): Boolean {
        return response?.shop?.isValidForDelivery ?: false
    }

    /**
     * Passes every current row's product to groceryDatabase.addItem and then redraws every row
     * with payload -1. The quantity listener, by contrast, sends the real added quantity.
     * Afterwards the cart LiveData is reloaded from foodDatabase.
     */
    fun syncMenuWithCart() {
        launch {
            for (categoryItem in menuItemRows) {
                groceryDatabase.addItem(categoryItem.product)
            }
            for (row in menuItemRows) {
                row.notifyChanged(MenuItemQuantityChangedPayload(-1))
            }
            cartData.value = foodDatabase.getCart()
        }
    }

    fun cartLiveData(): LiveData<FoodCart> = cartData

    fun menuItemCustomisationLiveData(): LiveData<MenuItemDto> = menuItemCustomisationEvent

    /**
     * saveCart(null) runs before onAddToCart starts its own coroutine, so the increase always sees
     * the cleared cart.
     */
    fun addProductWithClear(product: MenuItemDto) {
        launch {
            groceryDatabase.saveCart(null)
            onAddToCart(product)
        }
    }

    /**
     * Both lists are cleared and refilled on every getDetailGroups call. Only categories that
     * produced rows are added to them.
     */
    private val menuCategories: MutableList<MenuCategoryDto> by lazy { mutableListOf() }
    private val menuItemRows: MutableList<MenuItemRow> by lazy { mutableListOf() }

    private val screenWidth by lazy { ScreenUtils.getScreenWidth(application) }
    /**
     * For example, a 1080 px screen gives an item width of 432 px and an image width of 410 px,
     * since 432 × 0.95 = 410.4.
     */
    private val itemWidth by lazy { (screenWidth.toFloat() * 0.4).toInt() }
    private val imageWidth by lazy { (itemWidth * 0.95).toInt() }

    private var response: GroceryShopDetailsResponse? = null

    private var cart: FoodCart? = null

    /**
     * Builds the groups in a fixed order: the shop info, then the promotions carousel, then one
     * entry per response item whose type is recognised.
     */
    private suspend fun getDetailGroups(response: GroceryShopDetailsResponse): List<Group> =
        withContext(Dispatchers.Default) {
            val categories = ArrayList<MenuCategoryDto>()
            // Collects the same category objects that are later turned into rows. It hands them,
            // with the cart, to CartHelper.applyCartQuantities before any row is built.
            response.items?.forEach { if (it.category != null) categories.add(it.category!!) }
            CartHelper.applyCartQuantities(shopId(), cart, categories, isShopValidForDelivery())
            val list = mutableListOf<Group>()
            response.shop?.let { RestaurantInfoItem(it, isShopValidForDelivery()) }?.let { list.add(it) }

            response.promotions?.let {
                if (it.isNotEmpty()) {
                    val adapter = GroupAdapter<Any>()
                    // A single promotion spans the screen minus a 20 dp margin on each side. On a
                    // 1080 px screen where 20 dp is 60 px, that gives 960 px. Several promotions
                    // each take 85 % of the screen, which is 918 px, so the next one peeks in.
                    val width = if (it.size == 1) {
                        ScreenUtils.getScreenWidth(application) - (ScreenUtils.dpToPx(application, 20) * 2)
                    } else
                        (ScreenUtils.getScreenWidth(application) * 0.85).toInt()
                    adapter.update(it.map { PromotionRow(it, width) })
                    list.add(SwipeableItemsItem(adapter))
                }
            }

            menuCategories.clear()
            menuItemRows.clear()
            response.items?.forEach { item ->
                when (item.type) {
                    "category" -> {
                        // A category entry becomes a header that holds its own adapter of
                        // MenuItemRows. A category with a null or empty item list is dropped and
                        // never reaches menuCategories, so category() and onItemClick cannot find
                        // it.
                        val category = item.category
                        if (category != null) {
                            val categoryItems = category.items
                            if (!categoryItems.isNullOrEmpty()) {
                                val menuItems = categoryItems.map {
                                    MenuItemRow(it, itemWidth, imageWidth, this@GroceryShopDetailsViewModel, this@GroceryShopDetailsViewModel, isShopValidForDelivery())
                                }

                                val menuItemsAdapter = GroupAdapter<Any>()
                                menuItemRows.addAll(menuItems)
                                menuItemsAdapter.update(menuItems)
                                val menuCategoryHeaderItem = MenuCategoryHeaderItem(category, menuItemsAdapter, this@GroceryShopDetailsViewModel)
                                menuCategories.add(category)
                                list.add(menuCategoryHeaderItem)
                            }
                        }
                    }
                    "categories" -> {
                        // A categories entry becomes a nested list of category items. Type strings
                        // other than these two add nothing to the list.
                        val categories = item.categories
                        if (!categories.isNullOrEmpty()) {
                            val adapter = GroupAdapter<Any>()
                            adapter.update(categories.map { MenuCategoryItem(it, this@GroceryShopDetailsViewModel) })
                            list.add(NestedItemsItem(adapter))
                        }
                    }
                }
            }

            return@withContext list
        }

    /**
     * Uses shop id -1 and an empty name when the shop is null, with an empty item list and the
     * currently scheduled slot.
     */
    private fun emptyCart(shop: RestaurantDto?): FoodCart {
        return FoodCart(
            2,
            shop?.id ?: -1L,
            shop?.name ?: "",
            ArrayList(),
            scheduleOrderSlot = foodDatabase.getScheduledSlot()
        )
    }

    /**
     * The category is found by identity (===), so only the exact item object from the last built
     * response matches. If none matches, no event is sent. A missing item id is sent as -1.
     */
    override fun onItemClick(menuItem: MenuItemDto) {
        val category = menuCategories.firstOrNull { it.items?.any { it === menuItem } == true }
        if (category != null) {
            quantityChangeEvent.value = GroceryCategoryItemsParams(category.id, menuItem.id ?: -1)
        }
    }

    /**
     * Unregisters the listener added in init, so the cart store no longer calls into this view
     * model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        groceryDatabase.removeProductQuantityChangedListener(productQuantityChangedListener)
    }

    private val productQuantityChangedListener = object : LongCallback {
        override fun onProductQuantityChanged(value: Long) {
            Logger.e("Quantity changed for product id $value")
            launch {
                // When no row shows the changed product, the cart is still reloaded and the id
                // still emitted. Otherwise each matching row's product is passed to addItem, and
                // the row is redrawn with its added quantity.
                val items = menuItemRows.filter { it.product.id == value }
                if (items.isEmpty()) {
                    cartData.value = foodDatabase.getCart()
                    longEvent.value = value
                    return@launch
                }
                items.forEach { groceryDatabase.addItem(it.product) }
                items.forEach { it.notifyChanged(MenuItemQuantityChangedPayload(it.product.getAddedQuantity())) }
                cartData.value = foodDatabase.getCart()
                longEvent.value = value
            }
        }
    }

    /**
     * This block comes after productQuantityChangedListener is declared. Property initialisers and
     * init blocks run in source order, so placing it earlier would register a null listener.
     */
    init {
        groceryDatabase.addProductQuantityChangedListener(productQuantityChangedListener)
    }

    /**
     * Mirrors onAddToCart, except a decrease has no can't-add-more case. The same -1 and
     * empty-string fallbacks apply before a response has loaded.
     */
    override fun onRemoveFromCart(menuItem: MenuItemDto) {
        launch {
            when (val result =
                groceryDatabase.decreaseQuantity(response?.shop?.id ?: -1, response?.shop?.name ?: "", menuItem)) {
                DecreaseProductQuantityState.Success -> {
                    //don't do anything
                }

                is DecreaseProductQuantityState.CartContainsDifferentShopProducts -> {
                    differentShopEvent.value = result.differentShopInCart
                }

                is DecreaseProductQuantityState.ShowProductCustomisations -> {
                    menuItemCustomisationEvent.value = result.product
                }
            }
        }
    }
}
