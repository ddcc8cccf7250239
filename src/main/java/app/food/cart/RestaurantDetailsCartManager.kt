/*
 * Keeps an in-memory food cart in step with a restaurant's menu list and with the cart stored in
 * FoodDatabase, and reports each change through the listener as MenuCartState values. Selecting a
 * menu item leads to one of four outcomes: a customisation prompt, a repeat-customisation prompt,
 * a different-shop warning, or a direct add through incrementItem. Increments and removals change
 * both the menu item's shown quantity and the matching cart line. They then save the cart and
 * dispatch FoodCartUpdated. The sync methods rebuild menu quantities from the cart by summing line
 * quantities per item id.
 */
package app.food.cart

import android.util.LongSparseArray
import com.google.gson.Gson
import com.galvedex.data.local.food.FoodDatabase
import com.galvedex.data.local.food.entities.FoodCart
import com.galvedex.data.local.food.entities.FoodCartCustomiseCategoryItem
import com.galvedex.data.local.food.entities.FoodCartItem
import com.galvedex.data.models.food.DifferentShopInCart
import com.galvedex.data.models.food.RepeatPreviousCustomisation
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import logging.Logger
import food.cart.CartHelper
import food.search.MenuCartState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper class to manage menu customisation and cart
 */
class RestaurantDetailsCartManager(private val foodDatabase: FoodDatabase, private val gson: Gson) {

    /**
     * Callback through which the manager publishes state and resolves the restaurant a menu item
     * belongs to.
     */
    interface CartListener {

        fun dispatch(state: MenuCartState)

        fun findRestaurant(menuItem: MenuItemDto): RestaurantDto?
    }

    var listener: CartListener? = null

    var restaurant: RestaurantDto? = null

    /**
     * Items here have their quantity fields changed in place, and findMenuItem looks them up by
     * id.
     */
    private val menuItems = lazy {
        mutableListOf<MenuItemDto>()
    }

    /**
     * Read from storage once at construction; reloadCart and syncMenuQuantityWithCart read it
     * again.
     */
    private var cart: FoodCart? = foodDatabase.getCart()

    fun getShopId(): Long? {
        return cart?.shopId
    }

    /**
     * With no restaurant the cart gets service type 1, shop id -1 and an empty name; the scheduled
     * slot is always copied from the database.
     */
    private fun createCart(dto: RestaurantDto?): FoodCart {
        return FoodCart(
            dto?.serviceType ?: 1,
            dto?.id ?: -1,
            dto?.name.orEmpty(),
            mutableListOf(),
            scheduleOrderSlot = foodDatabase.scheduledSlot
        )
    }

    /**
     * Takes the last matching line, which incrementItem keeps as the most recently changed one by
     * moving updated lines to the end.
     */
    private fun findCartItem(id: Long): FoodCartItem? {
        return cart?.items?.lastOrNull { it.id == id }
    }

    /**
     * True only when two or more cart lines share this id; a null cart or list counts as zero
     * lines.
     */
    private fun hasDuplicateItem(id: Long) = cart?.items?.count { it.id == id }.unwrapQuantity() > 1

    fun replaceCart(menuItem: MenuItemDto) {
        restaurant = listener?.findRestaurant(menuItem)
        // A new restaurant was selected, so prepare a new empty cart for it
        cart = createCart(restaurant)
        // Clear the stored cart
        foodDatabase.saveCart(null)
        // A new cart was created for new restaurant and the previous menu quantity should be reset to 0
        menuItems.value.forEach { it.quantity = 0 }
        // Idle goes out before the new empty cart, and the item is then selected again; the empty
        // cart passes the shop check in selectMenuItem.
        listener?.dispatch(MenuCartState.Idle.INSTANCE)
        listener?.dispatch(MenuCartState.FoodCartUpdated(cart))
        selectMenuItem(menuItem)
    }

    fun incrementItem(updatedMenuItem: MenuItemDto) {
        restaurant = listener?.findRestaurant(updatedMenuItem)
        val isCustomisable = updatedMenuItem.isCustomisable.isCustomisable()
        // When CartHelper finds no matching line, a new line with quantity 1 is appended below.
        val foundCartItem = CartHelper.findCartItem(updatedMenuItem, cart)
        val foundMenuItem = findMenuItem(updatedMenuItem.id ?: -1)

        foundMenuItem?.let {
            // The shown quantity rises only when the item is in the tracked menu list.
            it.quantity = it.quantity.unwrapQuantity() + 1
            listener?.dispatch(MenuCartState.MenuItemQuantityChanged(foundMenuItem))
        }

        if (foundCartItem == null) {
            Logger.i("Adding new item to food cart with item id : ${foundMenuItem?.id}")
            val customisations = mutableListOf<FoodCartCustomiseCategoryItem>()
            if (isCustomisable) {
                customisations.addAll(CartHelper.toCartCustomiseCategories(updatedMenuItem))
            }
            // Id and price prefer the tracked menu item, then the incoming one; a missing id
            // becomes -1 and a missing price 0.0.
            cart?.items?.add(
                FoodCartItem(
                    foundMenuItem?.id ?: updatedMenuItem.id ?: -1,
                    (foundMenuItem?.finalPrice ?: updatedMenuItem.finalPrice).unwrapPrice(),
                    1,
                    CartHelper.toCartVariant(updatedMenuItem),
                    customisations
                )
            )
        } else {
            foundCartItem.quantity += 1

            // Moving the line to the end makes it the last match for findCartItem, so a later
            // repeat prompt shows this line.
            cart?.items?.remove(foundCartItem)
            cart?.items?.add(foundCartItem)

            Logger.i("Updating food cart item quantity for item id ${foundCartItem.id} to ${foundCartItem.quantity}")
        }
        // The cart is saved before listeners are told, so anything they read from storage already
        // holds the change.
        foodDatabase.saveCart(cart)
        listener?.dispatch(MenuCartState.FoodCartUpdated(cart))
        Logger.i("Items in cart : ${cart?.items?.map { it.quantity }?.sum()}")
    }

    /**
     * The cart line is changed in place; saveCart then writes whatever the current cart holds.
     */
    fun increaseQuantity(cartItem: FoodCartItem) {
        findMenuItem(cartItem.id)?.let { menuItem ->
            menuItem.quantity = menuItem.quantity.unwrapQuantity() + 1
            listener?.dispatch(MenuCartState.MenuItemQuantityChanged(menuItem))
        }
        cartItem.quantity += 1
        foodDatabase.saveCart(cart)
        listener?.dispatch(MenuCartState.FoodCartUpdated(cart))
        Logger.i("Items in cart : ${cart?.items?.map { it.quantity }?.sum()}")
    }

    fun removeItem(menuItem: MenuItemDto) {
        // The check uses the restaurant field last set by incrementItem or replaceCart, not a
        // lookup for this item.
        val isSameShop = isSameShop(restaurant?.id ?: -1)

        if (isSameShop) {
            // Item can be removed when there is only one such item in the cart
            // Otherwise remove operation should be done in the cart screen
            if (hasDuplicateItem(menuItem.id ?: -1)) {
                // Returns with no quantity changed.
                listener?.dispatch(MenuCartState.GoToCart.INSTANCE)
                return
            }

            // When this runs, at most one line has this id, because duplicates returned above.
            val foundCartItem = cart?.items?.firstOrNull { it.id == menuItem.id }
            foundCartItem?.let {
                menuItem.quantity = menuItem.quantity.unwrapQuantity() - 1
                listener?.dispatch(MenuCartState.MenuItemQuantityChanged(menuItem))

                // A line that reaches 0 is dropped. An emptied cart is stored as null, so the next
                // getCart yields no cart.
                foundCartItem.quantity -= 1

                if (foundCartItem.quantity == 0) {
                    cart?.items?.remove(foundCartItem)
                }

                listener?.dispatch(MenuCartState.FoodCartUpdated(cart))

                if (cart?.items?.isNotEmpty() == true) {
                    foodDatabase.saveCart(cart)
                } else {
                    foodDatabase.saveCart(null)
                }
            }
            Logger.i("Items in cart : ${cart?.items?.map { it.quantity }?.sum()}")
        } else {
            Logger.i("Cart does not contain given restaurant item")
        }
    }

    fun selectMenuItem(menuItem: MenuItemDto) {
        val shop = listener?.findRestaurant(menuItem)
        // A cart with no items is rebuilt for this item's shop, so an empty cart never triggers
        // the different-shop warning.
        if (cart?.items.isNullOrEmpty()) {
            cart = createCart(shop)
        }
        val isSameShop = isSameShop(shop?.id ?: -1)

        if (isSameShop) {
            if (menuItem.isCustomisable.isCustomisable()) {
                // The Gson round trip yields a separate object, so listeners can edit the
                // customisation copy without changing the tracked menu item.
                val tempMenuItem: MenuItemDto = gson.fromJson(
                    gson.toJson(menuItem),
                    MenuItemDto::class.java
                )

                // An existing line for this id offers repeating its customisation; otherwise the
                // full customisation flow is shown.
                val foundCartItem = findCartItem(menuItem.id ?: -1)
                if (foundCartItem != null) {
                    Logger.i("Displaying repeat previous customisation for $foundCartItem")
                    listener?.dispatch(
                        MenuCartState.RepeatCustomisation(
                            RepeatPreviousCustomisation(
                                foundCartItem,
                                tempMenuItem
                            )
                        )
                    )
                } else {
                    Logger.i("Displaying menu item customisations for ${tempMenuItem.name}")
                    listener?.dispatch(MenuCartState.AddMenuItem(tempMenuItem))
                }
            } else {
                incrementItem(menuItem)
            }
        } else {
            Logger.i("Cart contains different restaurant items")
            // Both shop names are sent, the cart's and the item's, along with the item that was
            // rejected.
            listener?.dispatch(
                MenuCartState.DifferentShopInCart2(
                    DifferentShopInCart(
                        cart?.shopName.orEmpty(),
                        shop?.name.orEmpty(),
                        menuItem
                    )
                )
            )
        }
    }

    /**
     * For example, two cart lines for id 5 with quantities 2 and 1 give menu item 5 a quantity of
     * 3. Items absent from the cart get 0.
     */
    suspend fun syncMenuItemQuantityWithCart(newMenuItems: List<MenuItemDto>) {
        // Clearing first means callers must not pass menuItems.value itself, or the list would be
        // emptied before being copied.
        menuItems.value.clear()
        menuItems.value.addAll(newMenuItems)

        val cartItemQuantityArray = getCartItemQuantityArray(cart?.items ?: emptyList())
        withContext(Dispatchers.IO) {
            newMenuItems.forEach { menuItem ->
                val newItemQuantity = cartItemQuantityArray.get(menuItem.id ?: -1)
                menuItem.quantity = newItemQuantity.unwrapQuantity()
            }
        }
    }

    /**
     * With no restaurant, every tracked quantity resets to 0. Otherwise the stored cart, or a
     * fresh one, drives the sync. Dispatches switch to the main thread.
     */
    suspend fun syncMenuQuantityWithCart() {
        Logger.d("Syncing menu item quantity with cart")
        withContext(Dispatchers.IO) {
            if (restaurant == null) {
                menuItems.value.forEach { item ->
                    item.quantity = 0
                }
            } else {
                cart = foodDatabase.getCart()
                if (cart == null) {
                    cart = createCart(restaurant)
                }

                // A copy is passed because the callee clears menuItems.value before adding the new
                // list.
                syncMenuItemQuantityWithCart(menuItems.value.toMutableList())
            }
            withContext(Dispatchers.Main) {
                listener?.dispatch(MenuCartState.Idle.INSTANCE)
                listener?.dispatch(MenuCartState.FoodCartUpdated(cart))
            }
        }
    }

    private suspend fun getCartItemQuantityArray(cartItems: List<FoodCartItem>): LongSparseArray<Int> {
        return withContext(Dispatchers.IO) {
            val sparseArray = LongSparseArray<Int>()
            cartItems.forEach { item ->
                val containsItem = sparseArray.indexOfKey(item.id) >= 0
                if (containsItem) {
                    val currentQuantity = sparseArray.get(item.id) ?: 0
                    sparseArray.put(item.id, currentQuantity + item.quantity)
                } else {
                    sparseArray.put(item.id, item.quantity)
                }
            }
            sparseArray
        }
    }

    /**
     * A cart without a shop id accepts any shop.
     */
    private fun isSameShop(id: Long) = if (cart?.shopId != null) {
        cart?.shopId == id
    } else {
        true
    }

    private fun findMenuItem(id: Long) = menuItems.value.firstOrNull { it.id == id }

    /**
     * Only the value 1 counts as customisable; null and other values do not.
     */
    fun Int?.isCustomisable() = this == 1

    fun Int?.unwrapQuantity(): Int {
        return this ?: 0
    }

    fun Double?.unwrapPrice(): Double {
        return this ?: 0.0
    }

    /**
     * Only replaces the in-memory cart; nothing is dispatched, and menu quantities stay as they
     * were.
     */
    fun reloadCart() {
        cart = foodDatabase.getCart()
    }
}
