/*
 * Loads a restaurant's details from the food repository for the stored delivery location and
 * scheduled slot, then turns the response into Groupie groups: a restaurant header, one row per
 * promotion, an optional filter row, and one section per menu category, with a best-seller section
 * placed first. It also keeps an in-memory FoodCart that mirrors the copy saved in FoodDatabase.
 * Taps on menu rows come back through the listener callbacks, which change the count on the row's
 * MenuItemDto, notify the matching rows with a quantity payload, update the cart, save it and
 * publish it. The fields response and cart are shared by every action, and so are the cached
 * category and row lists that getDetailGroups rebuilds. syncMenuWithCart, addMenuItemWithClear and
 * the filter callbacks return early until a load has succeeded, and one-shot events ask the screen
 * to open customisation, repeat-customisation, different-shop or error prompts.
 */
package com.galvedex.food.ui.restaurantdetails

import android.app.Application
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.core.ui.base.BaseViewModel
import com.google.gson.Gson
import com.galvedex.data.local.food.entities.FoodCart
import com.galvedex.data.local.food.entities.FoodCartCustomiseCategoryItem
import com.galvedex.data.local.food.entities.FoodCartCustomiseItem
import com.galvedex.data.local.food.entities.FoodCartItem
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.DifferentShopInCart
import com.galvedex.data.models.food.RepeatPreviousCustomisation
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.models.food.network.restaurantdetails.RestaurantDetailsResponse
import com.galvedex.data.repository.FoodRepository
import com.galvedex.data.repository.UserRepository
import com.galvedex.food.R
import food.restaurant.menuitems.CategoryTitleItem
import food.restaurant.menuitems.CategoryWithCountItem
import com.galvedex.food.ui.restaurantdetails.items.FilterItem
import food.restaurant.menuitems.MenuItemListItem
import food.restaurant.menuitems.PromotionItem
import food.restaurant.menuitems.MenuItemRow as RestaurantDetailsMenuItem
import food.restaurant.menuitems.RestaurantItem
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import com.galvedex.data.local.food.FoodDatabase
import app.util.orFalse
import app.util.orZero
import food.cart.CartHelper
import app.food.cart.MenuItemActionListener
import app.common.SingleLiveEvent
import app.notifications.LocationManager
import logging.Logger
import menu.payloads.MenuItemQuantityChangedPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Menu rows call back into this class as a MenuItemActionListener, and the filter row calls back
 * as a FilterItem.Callback.
 */
class RestaurantDetailsViewModel(
    private val application: Application,
    private val userRepository: UserRepository,
    private val foodRepository: FoodRepository,
    locationManager: LocationManager,
    private val foodDatabase: FoodDatabase,
    private val gson: Gson
) : BaseViewModel(), MenuItemActionListener, FilterItem.Callback {

    /**
     * Read once when the view model is built; loadRestaurantDetails takes its coordinates and uses
     * zero for each one when the address is null.
     */
    private val deliveryAddress = locationManager.deliveryAddress

    private val restaurantLiveData by lazy { MutableLiveData<RestaurantDto>() }
    private val detailGroupsLiveData by lazy { MutableLiveData<Resource<List<Group>>>() }
    private val cartLiveData by lazy { MutableLiveData<FoodCart>() }
    /**
     * The Any-typed events below carry no data; emitting Any() only signals that something
     * happened.
     */
    private val differentShopEvents by lazy { SingleLiveEvent<DifferentShopInCart>() }
    private val favouriteEvents by lazy { SingleLiveEvent<Resource<Pair<Long, Boolean>>>() }
    private val menuItemEvents by lazy { SingleLiveEvent<MenuItemDto>() }
    private val repeatCustomisationEvents by lazy { SingleLiveEvent<RepeatPreviousCustomisation>() }
    private val errorEvents by lazy { SingleLiveEvent<Any>() }
    private val cartUpdateEvents by lazy { SingleLiveEvent<Any>() }
    /**
     * Holds only the menu sections, not the header, promotion or filter groups, so
     * getDetailGroup(0) is the first menu section.
     */
    private val detailGroupsList by lazy { mutableListOf<Group>() }
    private val menuCategoriesList by lazy { mutableListOf<MenuCategoryDto>() }
    /**
     * Holds the row items of every section, so an item that is a best seller appears twice: once
     * as a MenuItemListItem and once as a RestaurantDetailsMenuItem.
     */
    private val detailItemsList by lazy { arrayListOf<Any>() }

    /**
     * Filter flags are reset on each load and read by getDetailGroups and isUnfiltered.
     */
    private var vegOnly = false
    private var eggOnly = false
    private var bogoOnly = false
    /**
     * Last successful response; it stays null until a load succeeds, and a failed load leaves the
     * previous value in place.
     */
    private var response: RestaurantDetailsResponse? = null
    /**
     * May hold items from another restaurant, because it is taken as stored in the database.
     */
    private var cart: FoodCart? = null

    fun loadRestaurantDetails(restaurantId: Long) {

        launch {

            vegOnly = false
            eggOnly = false
            bogoOnly = false

            detailGroupsLiveData.value = Resource.loading()
            val latitude = deliveryAddress?.latitude.orZero()
            val longitude = deliveryAddress?.longitude.orZero()

            val result =
                foodRepository.getRestaurantDetails(
                    restaurantId,
                    latitude,
                    longitude,
                    foodDatabase.scheduledSlot
                )
            // On failure the repository error is published, and response and cart are left
            // unchanged.
            if (result.status != Status.SUCCESS) {
                detailGroupsLiveData.value = Resource(Status.ERROR, null, result.error)
                return@launch
            }
            val response = result.data ?: return@launch
            this@RestaurantDetailsViewModel.response = response
            val restaurant = response.restaurant
            // A stored cart from a different shop is kept as is; getDetailGroups then shows zero
            // quantities because the shop ids differ.
            cart = foodDatabase.cart
            // Start an empty cart for this restaurant when none is stored
            if (cart == null && restaurant != null)
                cart = FoodCart(
                    restaurant.serviceType ?: 1,
                    restaurant.id ?: -1,
                    restaurant.name ?: "",
                    arrayListOf(),
                    scheduleOrderSlot = foodDatabase.scheduledSlot
                )
            val detailItems = getDetailGroups(response)
            restaurantLiveData.value = response.restaurant
            detailGroupsLiveData.value = Resource.success(detailItems)
            // postValue delivers the cart on a later main-thread pass, unlike the direct
            // assignments just above.
            cartLiveData.postValue(cart)
        }
    }

    /**
     * Re-reads the stored cart and rebuilds the groups from the cached response so that the row
     * quantities match it, without a network call.
     */
    fun syncMenuWithCart() {

        val response = this.response ?: return

        launch {
            cart = foodDatabase.cart
            val restaurant = response.restaurant
            if (cart == null && restaurant != null)
                cart = FoodCart(
                    restaurant.serviceType ?: 1,
                    restaurant.id ?: -1,
                    restaurant.name ?: "",
                    arrayListOf(),
                    scheduleOrderSlot = foodDatabase.scheduledSlot
                )
            val detailItems = getDetailGroups(response)
            detailGroupsLiveData.value = Resource.success(detailItems)
            cartLiveData.value = cart
        }
    }

    /**
     * For a cart from another shop this only logs. Otherwise the first cart entry with the item's
     * id loses one unit, and the menu DTO count drops with it.
     */
    override fun onRemoveFromCart(menuItem: MenuItemDto) {

        val restaurantId = response?.restaurant?.id ?: -1

        if (isSameShop(restaurantId)) {

            // An item added with several customisations can't be decremented from the menu
            if (hasDuplicateCartItems(menuItem.id ?: -1)) {
                errorEvents.value = Any()
                return
            }

            // This branch is reached only when at most one entry has this id, so firstOrNull finds
            // the single entry. For example, quantity 1 becomes 0 and the entry is removed.
            val item = cart?.items?.firstOrNull { it.id == menuItem.id }
            if (item != null) {
                menuItem.quantity = (menuItem.quantity ?: 0) - 1
                syncMenuItemQuantity(detailItemsList, menuItem)
                item.quantity--
                if (item.quantity == 0) cart?.items?.remove(item)
                cartUpdateEvents.value = Any()
                cartLiveData.value = cart
                // An emptied cart is saved as null rather than as a cart with no items.
                if (cart?.items.isNullOrEmpty()) foodDatabase.saveCart(null)
                else foodDatabase.saveCart(cart)
            }

            Logger.e("Items in cart : " + cart?.items?.map { it.quantity }?.sum())
        } else {
            Logger.e("Cart does not contain given restaurant item")
        }
    }

    /**
     * Adds one unit of an item that is allowed into this cart. The count is raised on the DTO held
     * by the list row, not on the DTO passed in, which onAddToCart may have cloned.
     */
    fun addMenuItemToCart(updatedMenuItem: MenuItemDto) {

        val isCustomisable = updatedMenuItem.isCustomisable.orFalse()
        // A null result appends a new entry with quantity 1; otherwise the returned entry's
        // quantity goes up.
        val item = CartHelper.findCartItem(updatedMenuItem, cart)
        // Best-seller rows are MenuItemListItem, so this finds the category row. first throws if
        // no such row exists, so the menu must already be built.
        val newItem = detailItemsList.first {
            it is RestaurantDetailsMenuItem && it.menuItem.id == updatedMenuItem.id
        } as RestaurantDetailsMenuItem
        val menuItem = newItem.menuItem
        menuItem.quantity = (menuItem.quantity ?: 0) + 1
        syncMenuItemQuantity(detailItemsList, menuItem)

        if (item == null) {
            Logger.e("Adding new item to food cart with item id : " + menuItem.id)
            val customiseItems =
                arrayListOf<FoodCartCustomiseCategoryItem>().apply {
                    // Only non-variant categories are copied, and only their selected options; the
                    // variant is stored on its own through toCartVariant.
                    if (isCustomisable)
                        addAll(updatedMenuItem.customiseCategories.orEmpty().filter { !it.isVariant }
                            .map { category ->
                                FoodCartCustomiseCategoryItem(
                                    category.items.orEmpty().filter { it.isSelected.orFalse() }
                                        .map {
                                            FoodCartCustomiseItem(
                                                it.id ?: -1, it.finalPrice ?: 0.0,
                                                it.name ?: ""
                                            )
                                        }.toMutableList()
                                )
                            })
                }
            val cartVariant = CartHelper.toCartVariant(updatedMenuItem)
            cart?.items?.add(
                FoodCartItem(
                    menuItem.id ?: -1,
                    menuItem.finalPrice ?: 0.0,
                    quantity = 1,
                    variant = cartVariant,
                    customiseCategories = customiseItems
                )
            )
        } else {
            item.quantity++
            // Move the updated item to the end of the cart
            cart?.items?.remove(item)
            cart?.items?.add(item)
            Logger.e("Updating food cart item quantity for item id ${item.id} to ${item.quantity}")
        }

        // The cart is saved before the events fire, so observers that read the database see the
        // new state.
        foodDatabase.saveCart(cart)
        cartUpdateEvents.value = Any()
        cartLiveData.value = cart

        Logger.e("Items in cart : " + cart?.items?.map { it.quantity }?.sum())
    }

    /**
     * Same-shop check first. Customisable items open a prompt instead of being added; other items
     * go straight to addMenuItemToCart. A cart from another shop raises DifferentShopInCart with
     * both shop names and the tapped item.
     */
    override fun onAddToCart(menuItem: MenuItemDto) {

        val restaurantId = response?.restaurant?.id ?: -1

        if (isSameShop(restaurantId)) {
            if (menuItem.isCustomisable.orFalse()) {
                // The Gson JSON round-trip builds a separate MenuItemDto, so edits made in the
                // prompt do not touch the DTO shown in the list.
                val clonedItem = gson.fromJson(gson.toJson(menuItem), MenuItemDto::class.java)
                // findLast returns the entry updated most recently, because addMenuItemToCart
                // moves an updated entry to the end of the list.
                val cartItem = findCartItem(menuItem.id ?: -1)
                if (cartItem != null) {
                    Logger.e("Displaying repeat previous customisation for $cartItem")
                    repeatCustomisationEvents.value = RepeatPreviousCustomisation(cartItem, clonedItem)
                } else {
                    menuItemEvents.value = clonedItem
                }
                return
            }
            addMenuItemToCart(menuItem)
        } else {
            Logger.e("Cart contains different restaurant items")
            differentShopEvents.value =
                DifferentShopInCart(cart?.shopName ?: "", response?.restaurant?.name.orEmpty(), menuItem)
        }
    }

    /**
     * Replaces the cart with an empty one for this restaurant and deletes the stored cart. It
     * rebuilds the groups, which now show zero everywhere because the empty cart has a matching
     * shop id, and then re-runs onAddToCart, which now passes isSameShop.
     */
    fun addMenuItemWithClear(menuItem: MenuItemDto) {
        val response = this.response ?: return

        launch {

            val restaurant = response.restaurant

            cart = FoodCart(
                restaurant?.serviceType ?: 1,
                restaurant?.id ?: -1,
                restaurant?.name ?: "",
                arrayListOf(),
                scheduleOrderSlot = foodDatabase.scheduledSlot
            )
            foodDatabase.saveCart(null)
            val detailItems = getDetailGroups(response)
            cartUpdateEvents.value = Any()
            detailGroupsLiveData.value = Resource.success(detailItems)
            cartLiveData.value = cart
            onAddToCart(menuItem)
        }
    }

    /**
     * Raises exactly the entry passed in rather than looking one up, so when an id has several
     * customised entries only that one changes, while the row count rises by one.
     */
    fun incrementCartItem(cartItem: FoodCartItem) {

        val newItem = detailItemsList.first {
            it is RestaurantDetailsMenuItem && it.menuItem.id == cartItem.id
        } as RestaurantDetailsMenuItem
        val menuItem = newItem.menuItem
        menuItem.quantity = (menuItem.quantity ?: 0) + 1
        syncMenuItemQuantity(detailItemsList, menuItem)

        cartItem.quantity += 1
        foodDatabase.saveCart(cart)
        cartUpdateEvents.value = Any()
        cartLiveData.value = cart
        Logger.e("Items in cart : " + cart?.items?.map { it.quantity }?.sum())
    }

    /**
     * Each toggle only sets its flag and rebuilds from the cached response; the three filter
     * callbacks are identical apart from the flag they set.
     */
    override fun onVegOnlyCheckChanged(checked: Boolean) {
        vegOnly = checked

        val response = this.response ?: return

        launch {
            val detailItems = getDetailGroups(response)
            detailGroupsLiveData.value = Resource.success(detailItems)
        }
    }

    override fun onEggOnlyCheckChanged(checked: Boolean) {
        eggOnly = checked

        val response = this.response ?: return

        launch {
            val detailItems = getDetailGroups(response)
            detailGroupsLiveData.value = Resource.success(detailItems)
        }
    }

    override fun onBogoCheckChanged(checked: Boolean) {
        bogoOnly = checked

        val response = this.response ?: return

        launch {
            val detailItems = getDetailGroups(response)
            detailGroupsLiveData.value = Resource.success(detailItems)
        }
    }

    // Builds the adapter groups and refreshes the cached category and item lists on the main
    // thread, where the taps and the getters read them
    private suspend fun getDetailGroups(data: RestaurantDetailsResponse): List<Group> =
        withContext(Dispatchers.Main) {
            val menuCategories = data.menuCategories.orEmpty()
            val bestSellerIds = data.bestSellerItemIds.orEmpty()

            val categories = arrayListOf<MenuCategoryDto>()

            // Counts come from the cart only when its shop matches. For example, entries for id 7
            // with quantities 2 and 1 give 7 → 3; any other shop gives an empty map and every
            // count shows 0.
            val itemQuantities = if (cart?.shopId == data.restaurant?.id)
                buildQuantityMap(cart?.items.orEmpty())
            else LongSparseArray<Int>(0)

            // filterMenuItems also writes the cart quantity onto every DTO in menuCategories, and
            // the category rows built below reuse those same DTO objects.
            val bestSellerItems = filterMenuItems(
                menuCategories,
                bestSellerIds,
                itemQuantities,
                vegOnly,
                eggOnly,
                bogoOnly
            )

            // The best-seller category is placed first and wraps the same DTO objects as their own
            // categories, so one count change shows in both places.
            if (bestSellerItems.isNotEmpty())
                categories.add(
                    MenuCategoryDto(
                        items = bestSellerItems,
                        name = application.getString(R.string.best_sellers),
                        bestSeller = true
                    )
                )
            categories.addAll(menuCategories)

            val detailGroups = arrayListOf<Group>()

            data.restaurant?.let { restaurant ->
                detailGroups.add(RestaurantItem(restaurant, isRestaurantDeliverable))
            }

            data.promotions?.forEach { detailGroups += PromotionItem(it) }

            // The filter row appears only when the restaurant sets showVegOnly and there is at
            // least one category. The egg option is offered only if some item has isVeg 2, and the
            // BOGO option only if some item is marked isBogo.
            if (data.restaurant?.showVegOnly.orFalse() && categories.isNotEmpty()) {
                val eggApplicable = categories.any { category ->
                    category.items.orEmpty().any { it.isVeg == 2 }
                }
                val bogoApplicable = categories.any { category ->
                    category.items.orEmpty().any { it.isBogo.orFalse() }
                }
                detailGroups += FilterItem(
                    true,
                    eggApplicable,
                    bogoApplicable,
                    vegOnly,
                    eggOnly,
                    bogoOnly,
                    callback = this@RestaurantDetailsViewModel
                )
            }

            // The cached lists are cleared and refilled in one go on the main thread; the getters
            // below read them.
            menuCategoriesList.clear()
            detailGroupsList.clear()
            detailItemsList.clear()

            categories.forEach { category ->
                val menuItems = if (vegOnly.not() && eggOnly.not() && bogoOnly.not())
                    category.items.orEmpty()
                else category.items.orEmpty().filter {
                    (vegOnly && it.isVeg == 1) || (eggOnly && it.isVeg == 2) || (bogoOnly && it.isBogo.orFalse())
                }

                // A category left empty by filtering gets no section and no cached entry, so
                // section positions shift when filters change.
                if (menuItems.isNotEmpty()) {
                    val section = Section()
                    if (category.bestSeller) {
                        section.setHeader(CategoryTitleItem(category.name.orEmpty()))
                        val items = menuItems.map {
                            MenuItemListItem(it, this@RestaurantDetailsViewModel, isRestaurantDeliverable)
                        }
                        section.addAll(items)
                        detailItemsList.addAll(items)
                    } else {
                        section.setHeader(CategoryTitleItem(category.name.orEmpty()))
                        // Large images only when every item in the category has one
                        val bigImages = menuItems.none { it.image?.original.isNullOrBlank() }
                        val items = menuItems.map {
                            RestaurantDetailsMenuItem(
                                it,
                                this@RestaurantDetailsViewModel,
                                isRestaurantDeliverable,
                                bigImages
                            )
                        }
                        section.addAll(items)
                        detailItemsList.addAll(items)
                    }
                    // detailGroups also contains the header groups, while detailGroupsList holds
                    // only the sections.
                    detailGroups += section
                    detailGroupsList += section

                    // The cached copy keeps only the visible items, so categorySummaries counts
                    // match the rows on screen.
                    menuCategoriesList += category.copy(items = menuItems)
                }
            }

            detailGroups
        }

    /**
     * Collects the items whose id is listed in bestSellerIds. The boolean expression reduces to
     * that membership test whatever the flags are, and every visited DTO gets its quantity reset
     * from itemQuantities.
     */
    private fun filterMenuItems(
        menuCategories: List<MenuCategoryDto>,
        bestSellerIds: List<Long>,
        itemQuantities: LongSparseArray<Int>,
        showVegItems: Boolean,
        showEggItems: Boolean,
        showBogoItems: Boolean
    ): List<MenuItemDto> {
        val bestSellerList = arrayListOf<MenuItemDto>()
        menuCategories.forEach { category ->
            val bestSellerItems = category.items?.filter {
                // A null id is looked up as -1, and an id that is not in the map gives 0.
                val updatedQuantity = itemQuantities.get(it.id ?: -1) ?: 0
                it.quantity = updatedQuantity
                ((showVegItems && it.isVeg == 1) || (showEggItems && it.isVeg == 2) ||
                    (showBogoItems && it.isBogo.orFalse())) && bestSellerIds.contains(it.id) ||
                    bestSellerIds.contains(it.id)
            }.orEmpty()
            bestSellerList += bestSellerItems
        }
        // Keep the order given by the best seller ids
        return bestSellerIds.mapNotNull { bestSellerId -> bestSellerList.firstOrNull { it.id == bestSellerId } }
    }

    /**
     * Returns the most recently placed entry with this id, or null when there is no cart or no
     * match.
     */
    private fun findCartItem(id: Long): FoodCartItem? = cart?.items?.findLast { it.id == id }

    /**
     * More than one entry for the same id means the item was added with different customisations.
     */
    private fun hasDuplicateCartItems(id: Long) = (cart?.items?.count { it.id == id } ?: 0) > 1

    /**
     * When there is no cart or the shop id is null, any restaurant counts as the same shop.
     */
    private fun isSameShop(restaurantId: Long) = cart?.shopId == null || cart?.shopId == restaurantId

    /**
     * Sums the quantities of entries that share an id; the entries (3, qty 1) and (3, qty 2) give
     * 3 → 3.
     */
    private fun buildQuantityMap(items: List<FoodCartItem>): LongSparseArray<Int> {
        val quantityMap = LongSparseArray<Int>()
        items.forEach {
            if (quantityMap.containsKey(it.id)) {
                val quantity = quantityMap.get(it.id) ?: 0
                quantityMap.put(it.id, quantity + it.quantity)
            } else
                quantityMap.put(it.id, it.quantity)
        }
        return quantityMap
    }

    /**
     * Notifies every row that wraps this id, including both the best-seller row and the category
     * row, and passes a payload so the row can redraw only its count.
     */
    private fun syncMenuItemQuantity(detailItems: List<Any>, menuItem: MenuItemDto) {
        detailItems.forEach {
            if (it is MenuItemListItem) {
                if (it.menuItem.id == menuItem.id)
                    it.notifyChanged(MenuItemQuantityChangedPayload(menuItem.quantity.orZero()))
            } else if (it is RestaurantDetailsMenuItem) {
                if (it.menuItem.id == menuItem.id)
                    it.notifyChanged(MenuItemQuantityChangedPayload(menuItem.quantity.orZero()))
            }
        }
    }

    /**
     * Emits loading first and then the repository result for the toggle.
     */
    fun setRestaurantFavourite(restaurantId: Long, isFavourite: Boolean) {
        launch {
            favouriteEvents.value = Resource.loading()
            favouriteEvents.value = foodRepository.toggleFavorite(restaurantId, isFavourite)
        }
    }

    /**
     * Returns false when there is no cached profile.
     */
    val isGuest get() = userRepository.getCachedProfile()?.isGuest ?: false

    /**
     * Indexes into the menu sections only, and returns null when the position is out of range.
     */
    fun getDetailGroup(position: Int) =
        detailGroupsList.getOrNull(position)

    val detailGroupsLive: LiveData<Resource<List<Group>>> get() = detailGroupsLiveData

    fun getMenuItemEvents(): LiveData<MenuItemDto> = menuItemEvents

    fun getDifferentShopEvents(): LiveData<DifferentShopInCart> = differentShopEvents

    fun getFavouriteEvents(): LiveData<Resource<Pair<Long, Boolean>>> = favouriteEvents

    fun getCartUpdates(): LiveData<Any> = cartUpdateEvents

    fun getCartLive(): LiveData<FoodCart> = cartLiveData

    fun getRestaurant(): LiveData<RestaurantDto> = restaurantLiveData

    /**
     * Returns false until a response has loaded.
     */
    val isRestaurantDeliverable get() = response?.restaurant?.isValidForDelivery ?: false

    /**
     * True only when no filter is on and at least one menu section has been built.
     */
    val isUnfiltered get() = !vegOnly && !eggOnly && !bogoOnly && menuCategoriesList.isNotEmpty() && detailItemsList.isNotEmpty()

    /**
     * Leaves out the synthetic best-seller category.
     */
    val nonBestSellerCategories get() = menuCategoriesList.filter { !it.bestSeller }

    val categorySummaries get() = menuCategoriesList.map {
        CategoryWithCountItem(it.name ?: "", it.items?.size ?: 0)
    }

    val currencyCode get() = response?.restaurant?.currencyCode

    /**
     * Returns zero when there is no response or the restaurant has no minimum order.
     */
    val minimumOrder get() = response?.restaurant?.minimumOrder.orZero()

    val restaurantId get() = response?.restaurant?.id

    val restaurantName get() = response?.restaurant?.name.orEmpty()

    fun getErrorEvents(): LiveData<Any> = errorEvents

    fun getRepeatCustomisationEvents(): LiveData<RepeatPreviousCustomisation> = repeatCustomisationEvents
}
