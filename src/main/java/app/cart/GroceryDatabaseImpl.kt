/*
 * Keeps one food cart in a FoodDatabase, changes it when menu items are tapped, and reports each
 * change to registered listeners. The public entry points increaseQuantity, decreaseQuantity and
 * updateItem first screen out a cart from another shop or a customisable item. They then pass to
 * private helpers that load or create the cart, find the matching item by product id and variant
 * id, replace or remove it, and persist through saveCart. saveCart derives count and total with
 * buildCartDetails and pushes them to cart listeners on the main dispatcher, while product
 * listeners receive the changed product id. addItem and getMenuItemIds work the other way, copying
 * cart quantities onto menu DTOs or zeroing them.
 */
package app.cart

import app.editphone.callback.CartDetailsCallback
import app.editphone.callback.LongCallback
import logging.Logger
import com.galvedex.data.local.food.FoodDatabase
import com.galvedex.data.local.food.entities.FoodCart
import com.galvedex.data.local.food.entities.FoodCartItem
import com.galvedex.data.local.food.entities.FoodCartVariant
import com.galvedex.data.models.delivery.CartDetails
import com.galvedex.data.models.delivery.DecreaseProductQuantityState
import com.galvedex.data.models.delivery.IncreaseProductQuantityState
import com.galvedex.data.models.food.DifferentShopInCart
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * No cart is cached in a field: each read goes back to foodDatabase.getCart(), so every helper
 * sees whatever the last saveCart wrote.
 */
class GroceryDatabaseImpl(private val foodDatabase: FoodDatabase) : CartStore {

    /**
     * Being sets, these hold a listener added twice only once. They are changed on the caller's
     * thread but iterated on Dispatchers.Main.
     */
    private val productListeners = mutableSetOf<LongCallback>()
    private val cartListeners = mutableSetOf<CartDetailsCallback>()

    /**
     * A stored cart is returned as it is, even when its shopId differs from the one passed. The
     * given shop values are used only when building a new, empty cart.
     */
    private fun getOrCreateCart(shopId: Long, shopName: String, currencyCode: String?) =
        foodDatabase.getCart() ?: FoodCart(2, shopId, shopName, mutableListOf(), currencyCode)

    /**
     * When a variant is given, the product's own quantity is ignored: product quantity 3 with
     * variant quantity 0 gives false.
     */
    private fun MenuItemDto.hasPositiveQuantity(customize: MenuItemCustomiseDto?): Boolean {
        val amount = if (customize == null) quantity else customize.quantity
        return amount != null && amount > 0
    }

    /**
     * Listener callbacks run on Dispatchers.Main, whichever dispatcher the caller is on.
     */
    private suspend fun notifyCartDetailsChanged(details: CartDetails) {
        Logger.debug("Cart updated to : $details")
        withContext(Dispatchers.Main) {
            cartListeners.forEach { it.onCartDetailsChanged(details) }
        }
    }

    /**
     * A missing product id becomes -1 and a missing price becomes 0.0. The variant is attached
     * only when customize is non-null.
     */
    private fun MenuItemDto.createCartItem(
        customize: MenuItemCustomiseDto?,
        quantity: Int,
    ): FoodCartItem {
        val cartVariant = customize?.createCartVariant()
        return FoodCartItem(id ?: -1, finalPrice ?: 0.0, quantity, cartVariant, mutableListOf())
    }

    private fun MenuItemCustomiseDto.createCartVariant() =
        FoodCartVariant(id ?: -1, name ?: "", finalPrice ?: 0.0)

    /**
     * Matches on both product id and variant id, so a null customize finds only an item whose
     * variant id is null. A DTO with a null id never matches.
     */
    private fun MenuItemDto.findCartItem(customize: MenuItemCustomiseDto?): FoodCartItem? {
        val cart = foodDatabase.getCart() ?: return null
        val cartItems = cart.items ?: return null
        return cartItems.firstOrNull {
            this.id != null && it.id == this.id && it.variant?.id == customize?.id
        }
    }

    /**
     * A variant's price replaces the item price rather than adding to it. For example, item price
     * 5.0, variant price 7.0 and quantity 2 give count 2 and total 14.0. A null cart gives shopId
     * -1, count 0, total 0.0 and a null currency.
     */
    private fun buildCartDetails(cart: FoodCart?): CartDetails {
        val currencyCode = cart?.currencyCode

        var count = 0
        var total = 0.0
        cart?.items?.forEach { cartItem ->
            val quantity = cartItem.quantity
            val price = cartItem.variant?.price ?: cartItem.price
            count += quantity
            total += price.times(quantity)
        }
        return CartDetails(cart?.shopId ?: -1, count, total, currencyCode)
    }


    fun getCart(): FoodCart? {
        return foodDatabase.getCart()
    }

    /**
     * Changes no stored data; it copies cart quantities onto the DTO and its variants. With an
     * empty or missing cart, all of them are zeroed.
     */
    override suspend fun addItem(menuItem: MenuItemDto) {
        return withContext(Dispatchers.Default) {
            val cart = foodDatabase.getCart()
            val cartItems = cart?.items
            if (cartItems == null || cartItems.isEmpty()) {
                menuItem.quantity = 0
                menuItem.variants?.items?.forEach { it.quantity = 0 }
            } else {
                // Picks the first cart item with this product id, whatever its variant. This value
                // is used only when the DTO has no variants.
                val cartItem = cartItems.firstOrNull { cartItem -> cartItem.id == menuItem.id }
                val variants = menuItem.variants?.items
                if (variants == null || variants.isEmpty()) {
                    menuItem.quantity = (cartItem?.quantity ?: 0)
                } else {
                    // Every variant is overwritten. For example, a cart holding variant 1 ×2 of
                    // this product sets variant 1 to 2 and every other variant to 0.
                    variants.forEach { variant ->
                        val item = cartItems.firstOrNull { cartItem ->
                            cartItem.id == menuItem.id && cartItem.variant?.id == variant.id
                        }
                        variant.quantity = (item?.quantity ?: 0)
                    }
                }
            }
        }
    }


    /**
     * The cart is written before its details are built. A null or zero-count cart always ends up
     * stored as null. If anything here throws, other than cancellation, the stored cart is cleared
     * and listeners get empty details (shopId -1, count 0, total 0.0).
     */
    override suspend fun saveCart(foodCart: FoodCart?) {
        // This write sits outside the try, so an exception here reaches the caller without the
        // cleanup below.
        foodDatabase.saveCart(foodCart)
        try {
            val cartDetails = buildCartDetails(foodCart)
            if (foodCart == null) {
                Logger.info("Deleting grocery cart")
                foodDatabase.saveCart(null)
                notifyCartDetailsChanged(cartDetails)
                return
            }
            // The count is the sum of item quantities, so a cart with an empty item list is stored
            // as null rather than as an empty cart.
            if (cartDetails.count == 0) {
                Logger.info("Deleting grocery cart")
                foodDatabase.saveCart(null)
            } else {
                foodDatabase.saveCart(foodCart)
            }
            notifyCartDetailsChanged(cartDetails)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Logger.error(ex)
            Logger.info("Deleting grocery cart")
            foodDatabase.saveCart(null)
            val cartDetails = buildCartDetails(null)
            notifyCartDetailsChanged(cartDetails)
        }
    }


    override suspend fun increaseQuantity(
        shopId: Long,
        shopName: String,
        menuItem: MenuItemDto,
    ): IncreaseProductQuantityState {
        // With no stored cart, any shop passes this check. Otherwise the stored shop must equal
        // shopId.
        val orderFirstShopId = getCart()?.shopId
        val shop = orderFirstShopId != null && orderFirstShopId != shopId
        if (shop) {
            return IncreaseProductQuantityState.CartContainsDifferentShopProducts(
                DifferentShopInCart(getCart()?.shopName ?: "", shopName, menuItem)
            )
        }

        // Only the value 1 counts as customisable; null or any other value takes the plain path.
        val hasCustomization = menuItem.isCustomisable == 1
        if (hasCustomization) {
            return IncreaseProductQuantityState.ShowProductCustomisations(menuItem)
        }

        // A missing availableQuantity counts as 0. For example, quantity 3 with availableQuantity
        // 3 yields CannotAddMore.
        val productQuantity = menuItem.quantity ?: 0
        val availableQuantity = menuItem.availableQuantity ?: 0
        val cannotAddMore = productQuantity >= availableQuantity
        if (cannotAddMore) {
            Logger.debug("Cannot add anymore quantity")
            return IncreaseProductQuantityState.CannotAddMore
        }

        increaseProductQuantity(shopId, shopName, menuItem)
        return IncreaseProductQuantityState.Success
    }

    /**
     * Sets absolute quantities taken from the DTO instead of stepping them. For a customisable
     * item, per-variant notifications are suppressed and a single product notification is sent
     * after the loop.
     */
    override suspend fun updateItem(shopId: Long, shopName: String, menuItem: MenuItemDto) {
        val hasCustomization = menuItem.isCustomisable == 1
        if (!hasCustomization) {
            updateProduct(shopId, shopName, menuItem, null, true)
            return
        }

        menuItem.variants?.items?.forEach { variant ->
            updateProduct(shopId, shopName, menuItem, variant, false)
        }

        notifyProductQuantityChanged(menuItem.id ?: -1L)
    }

    /**
     * Unlike increaseQuantity, there is no stock check here.
     */
    override suspend fun decreaseQuantity(
        shopId: Long,
        shopName: String,
        menuItem: MenuItemDto,
    ): DecreaseProductQuantityState {
        val orderFirstShopId = getCart()?.shopId
        val shop = orderFirstShopId != null && orderFirstShopId != shopId
        if (shop) {
            return DecreaseProductQuantityState.CartContainsDifferentShopProducts(
                DifferentShopInCart(getCart()?.shopName ?: "", shopName, menuItem)
            )
        }

        val hasCustomization = menuItem.isCustomisable == 1
        if (hasCustomization) {
            return DecreaseProductQuantityState.ShowProductCustomisations(menuItem)
        }

        decreaseProductQuantity(shopId, shopName, menuItem)
        return DecreaseProductQuantityState.Success
    }

    private suspend fun increaseProductQuantity(
        shopId: Long,
        shopName: String,
        menuItem: MenuItemDto,
    ) {
        withContext(Dispatchers.IO) {
            val cart = getOrCreateCart(shopId, shopName, menuItem.currencyCode)
            // The item is looked up in a fresh read of the database. If no cart was stored, the
            // cart from getOrCreateCart is new, so this lookup returns null and a quantity-1 item
            // is added.
            val cartItem = menuItem.findCartItem(null)
            if (cartItem == null) {
                val newItem = menuItem.createCartItem(null, 1)
                Logger.debug("Creating new cart product: $newItem")
                cart.items?.add(newItem)
                saveCart(cart)
            } else {
                // FoodCartItem supports copy, so indexOf compares by equals and finds the item
                // from the other read in this read's list.
                val index = cart.items?.indexOf(cartItem) ?: -1
                if (index == -1) {
                    Logger.warn("No cart product found for provided values")
                    return@withContext
                }
                // This step applies no stock limit; increaseQuantity checks availableQuantity
                // before calling here.
                val product = cartItem.copy(quantity = cartItem.quantity + 1)
                cart.items?.set(index, product)
                Logger.debug("Updating existing cart product: $product")
                saveCart(cart)
            }
            notifyProductQuantityChanged(menuItem.id ?: -1L)
        }
    }

    private suspend fun notifyProductQuantityChanged(productId: Long) {
        withContext(Dispatchers.Main) {
            productListeners.forEach { it.onProductQuantityChanged(productId) }
        }
    }

    private suspend fun updateProduct(
        shopId: Long,
        shopName: String,
        menuItem: MenuItemDto,
        customize: MenuItemCustomiseDto?,
        notifyListeners: Boolean,
    ) {
        withContext(Dispatchers.Default) {
            // When a variant is given, the cart item is matched by that variant's id.
            val cart = getOrCreateCart(shopId, shopName, menuItem.currencyCode)
            val cartItem = menuItem.findCartItem(customize)
            if (cartItem == null) {
                if (!menuItem.hasPositiveQuantity(customize)) {
                    Logger.warn("Cannot add invalid product to cart: $menuItem")
                    return@withContext
                }
                // hasPositiveQuantity has already required a positive variant quantity when
                // customize is present, so the product-quantity fallback applies only when
                // customize is null.
                val quantity = customize?.quantity ?: menuItem.quantity ?: 0
                val newItem = menuItem.createCartItem(customize, quantity)
                cart.items?.add(newItem)
                saveCart(cart)
                if (notifyListeners) {
                    notifyProductQuantityChanged(menuItem.id ?: -1L)
                }
                Logger.debug("Creating new cart product: $newItem")
                return@withContext
            }

            val index = cart.items?.indexOf(cartItem) ?: -1
            if (index == -1) {
                Logger.warn("No cart product found for provided values")
                return@withContext
            }

            // The variant's quantity counts when a variant is given, otherwise the product's
            val customizeQuantity = if (customize == null) menuItem.quantity else customize.quantity
            // A null or zero quantity removes the item. If that empties the list, saveCart(null)
            // deletes the stored cart.
            if (customizeQuantity == null || customizeQuantity == 0) {
                cart.items?.removeAt(index)
                Logger.debug("Removing existing cart product: $cartItem")
                if (cart.items?.isEmpty() == true) {
                    saveCart(null)
                } else {
                    saveCart(cart)
                }
            } else {
                // Prices are refreshed from the DTO. For example, menu 4.0, variant 6.5 and
                // quantity 2 store item price 4.0 and variant price 6.5, which buildCartDetails
                // totals as 13.0.
                val customPrice = customize?.finalPrice ?: 0.0
                val variant = cartItem.variant?.copy(price = customPrice)
                val menuPrice = menuItem.finalPrice ?: 0.0
                val product = cartItem.copy(
                    price = menuPrice,
                    quantity = customizeQuantity,
                    variant = variant
                )
                cart.items?.set(index, product)
                Logger.debug("Updating existing cart product: $product")
                saveCart(cart)
            }

            if (notifyListeners) {
                notifyProductQuantityChanged(menuItem.id ?: -1L)
            }
        }
    }

    private suspend fun decreaseProductQuantity(
        shopId: Long,
        shopName: String,
        menuItem: MenuItemDto,
    ) {
        withContext(Dispatchers.IO) {
            val cart = getOrCreateCart(shopId, shopName, menuItem.currencyCode)
            // Only an item without a variant is found here. With no stored cart this returns null,
            // so the new cart from getOrCreateCart is never saved.
            val cartItem = menuItem.findCartItem(null)
            if (cartItem == null) {
                Logger.warn("No cart product found for provided values")
                return@withContext
            }

            val index = cart.items?.indexOf(cartItem) ?: -1
            if (index == -1) {
                Logger.warn("No cart product found for provided values")
                return@withContext
            }

            // Quantity 1 becomes 0 and removes the item. If it was the last one, saveCart sees
            // count 0 and stores null.
            val quantity = cartItem.quantity - 1
            if (quantity <= 0) {
                cart.items?.removeAt(index)
                Logger.debug("Removing existing cart product: $cartItem")
            } else {
                val product = cartItem.copy(quantity = quantity)
                cart.items?.set(index, product)
                Logger.debug("Updating existing cart product: $product")
            }
            saveCart(cart)
            notifyProductQuantityChanged(menuItem.id ?: -1L)
        }
    }

    /**
     * Zeroes every nonzero quantity on the DTOs and their variants, returning the ids of those
     * that had one. A product with two counted variants appears once, and a missing id is recorded
     * as -1.
     */
    override suspend fun getMenuItemIds(menuItems: List<MenuItemDto>): Set<Long> {
        return withContext(Dispatchers.Default) {
            val menuItemRequestList = mutableSetOf<Long>()
            menuItems.forEach {
                if (it.quantity != null && it.quantity != 0) {
                    it.quantity = 0
                    menuItemRequestList.add(it.id ?: -1L)
                }
                it.variants?.items?.forEach { customize ->
                    if (customize.quantity != null && customize.quantity != 0) {
                        customize.quantity = 0
                        menuItemRequestList.add(it.id ?: -1L)
                    }
                }
            }
            menuItemRequestList
        }
    }

    /**
     * Computed from the stored cart each time; with no cart it returns shopId -1, count 0 and
     * total 0.0.
     */
    override fun getCartDetails(): CartDetails {
        return buildCartDetails(foodDatabase.getCart())
    }

    override fun addCartListener(listener: CartDetailsCallback) {
        cartListeners.add(listener)
    }

    override fun addProductQuantityChangedListener(listener: LongCallback) {
        productListeners.add(listener)
    }

    override fun removeCartListener(listener: CartDetailsCallback) {
        cartListeners.remove(listener)
    }

    override fun removeProductQuantityChangedListener(listener: LongCallback) {
        productListeners.remove(listener)
    }


}
