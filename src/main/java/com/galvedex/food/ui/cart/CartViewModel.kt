/*
 * Keeps a food cart in sync between the local database, the pricing server and the checkout
 * screen. Each item change, address change, schedule change, coupon change or wallet toggle saves
 * the cart (when the cart itself changed) and then calls getCartDetails. getCartDetails reloads
 * the cart from the database, sends it to the server, and passes the reply to updateCartState.
 * updateCartState turns the reply into one CheckoutState. placeOrder builds a payment request from
 * the same cached cart, address, coupon and wallet values. It clears or updates the stored cart
 * based on the payment result.
 */
package com.galvedex.food.ui.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.SingleLiveEvent
import app.error.Result
import logging.Logger
import app.notifications.LocationManager
import mapper.AppServiceMapper
import app.util.orFalse
import app.util.orZero
import app.util.toInt
import com.core.ui.base.BaseViewModel
import com.google.gson.Gson
import com.galvedex.data.local.food.entities.FoodCart
import com.galvedex.data.local.food.entities.FoodCartCustomiseCategoryItem
import com.galvedex.data.local.food.entities.FoodCartCustomiseItem
import com.galvedex.data.local.food.entities.FoodCartItem
import com.galvedex.data.local.food.entities.FoodCartVariant
import com.galvedex.data.models.common.AppService
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.network.GetCartResponse
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.models.payment.InitiatePaymentRequest
import com.galvedex.data.models.payment.InitiatePaymentResponse
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.repository.FoodRepository
import com.galvedex.data.repository.PaymentRepository
import com.galvedex.data.repository.UserRepository
import food.cart.CartHelper
import food.cart.CheckoutState
import com.galvedex.data.local.food.FoodDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CartViewModel(
    private val foodDatabase: FoodDatabase,
    private val userRepository: UserRepository,
    private val foodRepository: FoodRepository,
    private val paymentRepository: PaymentRepository,
    locationManager: LocationManager,
    private val gson: Gson
) : BaseViewModel() {

    /**
     * In-memory copy of the stored cart. getCartDetails replaces it with a fresh database read, so
     * edits here last only if they are saved first.
     */
    private var cart: FoodCart? = null

    // Tracks updated coupon from `appliedCoupon` on repeated calls to `getCartDetails`
    private var couponName: String? = null

    /**
     * Changes only after the server accepts a request that used it, so refreshCart(true) has no
     * effect here if that request fails.
     */
    private var useWallet: Boolean = false
    /**
     * Set by the add, remove and decrement paths, even when no matching item is found. Nothing in
     * this class resets it.
     */
    private var cartModified: Boolean = false
    /**
     * Starts from the location manager's address and is then changed only in memory. It is never
     * written to the cart database.
     */
    private var deliveryAddress: DeliveryAddressDto? = locationManager.deliveryAddress
    private var cartResponse: GetCartResponse? = null
    private var fetchCartJob: Job? = null
    private var placeOrderJob: Job? = null
    /**
     * -1 means no order type has been taken from the server yet.
     */
    private var orderType: Int = -1

    private val mutableCartResult by lazy { MutableLiveData<Resource<GetCartResponse>>() }
    /**
     * The Any() values posted to the signal streams carry no data; only the fact of an emission
     * matters.
     */
    private val mutableEmptyCartSignal by lazy { SingleLiveEvent<Any>() }
    private val mutableCartUpdatedSignal by lazy { SingleLiveEvent<Any>() }
    private val mutableCartState by lazy { MutableLiveData<CheckoutState>() }
    private val mutablePaymentResult by lazy { SingleLiveEvent<Resource<InitiatePaymentResponse>>() }

    fun addItem(menuItem: MenuItemDto) {
        addOrIncrementItem(menuItem)
    }

    fun removeItem(menuItem: MenuItemDto) {
        // Removes the whole line whatever its quantity; decrementItem lowers it by one instead.
        cartModified = true
        val item = cart?.items?.firstOrNull { cartItem ->
            CartHelper.isSameItem(menuItem, cartItem)
        }
        item?.let {
            cart?.items?.remove(it)
            // An empty cart is stored as null rather than as a cart with no items.
            if (cart?.items?.isEmpty() == true) {
                foodDatabase.saveCart(null)
                mutableEmptyCartSignal.value = Any()
            } else {
                foodDatabase.saveCart(cart)
                getCartDetails()
            }
        }
        Logger.e("Items in cart : ${cart?.items?.map { it.quantity }?.sum()}")
    }

    fun decrementItem(menuItem: MenuItemDto) {
        cartModified = true
        val item = cart?.items?.firstOrNull { cartItem ->
            CartHelper.isSameItem(menuItem, cartItem)
        }
        item?.let {
            // Example: quantity 1 drops to 0 and the line is removed, so a one-line cart then
            // takes the empty-cart branch.
            it.quantity--

            if (it.quantity == 0) {
                cart?.items?.remove(it)
            }

            val cartItems = cart?.items
            if (cartItems != null && cartItems.isEmpty()) {
                foodDatabase.saveCart(null)
                mutableEmptyCartSignal.value = Any()
            } else {
                foodDatabase.saveCart(cart)
                getCartDetails()
            }
        }
        Logger.e("Items in cart : ${cart?.items?.map { it.quantity }?.sum()}")
    }

    fun addOrIncrementItem(updatedMenuItem: MenuItemDto) {
        cartModified = true
        // Customisations are copied only for items flagged customisable; other items get an empty
        // category list.
        val isCustomisable = updatedMenuItem.isCustomisable.orFalse()
        val item = cart?.items?.firstOrNull { cartItem ->
            CartHelper.isSameItem(updatedMenuItem, cartItem)
        }

        // This increments the caller's MenuItemDto, not the cart line. A new cart line always
        // starts at quantity 1 whatever this value is.
        updatedMenuItem.quantity = (updatedMenuItem.quantity ?: 0) + 1
        if (item == null) {
            Logger.e("Adding new item to food cart with item id : ${updatedMenuItem.id}")
            val customiseList = mutableListOf<FoodCartCustomiseCategoryItem>()
            if (isCustomisable) {
                customiseList.addAll(updatedMenuItem.customiseCategories.orEmpty().filter {
                    // Variant categories are skipped here because the chosen variant is stored
                    // separately through toCartVariant.
                    !it.isVariant
                }.map { category ->
                    FoodCartCustomiseCategoryItem(
                        items = category.items.orEmpty().filter { customiseItem ->
                            customiseItem.isSelected.orFalse()
                        }.map {
                            // Only selected options are kept. A missing id becomes -1 and a
                            // missing price becomes 0.0.
                            FoodCartCustomiseItem(
                                id = it.id ?: -1L,
                                price = it.finalPrice ?: 0.0,
                                name = it.name.orEmpty()
                            )
                        }.toMutableList()
                    )
                })
            }

            val variant: FoodCartVariant? = CartHelper.toCartVariant(updatedMenuItem)
            cart?.items?.add(
                FoodCartItem(
                    id = updatedMenuItem.id ?: -1L,
                    price = updatedMenuItem.finalPrice ?: 0.0,
                    quantity = 1,
                    variant = variant,
                    customiseCategories = customiseList
                )
            )
        } else {
            item.quantity = item.quantity + 1
            Logger.e("Updating food cart item quantity for item id ${item.id} to ${item.quantity}")
        }

        foodDatabase.saveCart(cart)
        Logger.e("Items in cart : ${cart?.items?.map { it.quantity }?.sum()}")
        getCartDetails()
    }

    fun setScheduleOrderSlot(scheduleOrderSlot: ScheduleOrderSlotDto?) {
        // Replaces the cached cart with a copy and saves it, so the following reload reads the new
        // slot back from the database.
        cart = cart?.copy(scheduleOrderSlot = scheduleOrderSlot)
        foodDatabase.saveCart(cart)
        getCartDetails()
    }

    fun setDeliveryAddress(deliveryAddress: DeliveryAddressDto) {
        Logger.e("Updating delivery address to : ${deliveryAddress.address}")
        this.deliveryAddress = deliveryAddress
        getCartDetails()
    }

    /**
     * Saves the note without repricing, since notes are not part of the server update call.
     */
    fun setItemSuggestion(menuItem: MenuItemDto, note: String?) {
        val item = cart?.items?.firstOrNull { cartItem ->
            CartHelper.isSameItem(menuItem, cartItem)
        }
        item?.suggestion = note
        foodDatabase.saveCart(cart)
    }

    /**
     * Defaults come from the last server-accepted coupon and wallet flag, so a caller can override
     * one and keep the other.
     */
    fun getCartDetails(
        couponName: String? = this.couponName,
        useWallet: Boolean = this.useWallet
    ) {
        val currentCart = foodDatabase.getCart()
        cart = currentCart
        // A missing or empty stored cart sends the empty signal and makes no network call.
        if (currentCart == null || currentCart.items.isEmpty()) {
            mutableEmptyCartSignal.value = Any()
            return
        }

        val shopId = currentCart.shopId
        val itemsToBeSent = CartHelper.toCartItemDtos(currentCart)
        val itemsAsString = gson.toJson(itemsToBeSent)

        // Cancels any earlier fetch so an older reply cannot overwrite a newer one in the LiveData
        // streams.
        fetchCartJob?.cancel()
        fetchCartJob = launch {
            mutableCartResult.value = Resource.loading()
            val response = foodRepository.updateCart(
                shopId,
                deliveryAddress?.latitude.orZero(),
                deliveryAddress?.longitude.orZero(),
                couponName,
                currentCart.scheduleOrderSlot,
                itemsAsString,
                useWallet.toInt(),
                deliveryAddress?.id,
                null,
            )

            if (response.isSuccess) {
                // Stores the coupon the server reports as applied, not the one requested. A
                // rejected coupon therefore becomes null and is left out of later calls.
                this@CartViewModel.couponName = response.data?.appliedCoupon?.name
                this@CartViewModel.useWallet = useWallet
                cartResponse = response.data

                val newOrderType = response.data?.restaurant?.orderType
                // First reply: 0 and 2 both map to 0, and 1 maps to 1. Example: -1 with reply 2
                // becomes 0.
                if (orderType == -1) {
                    when (newOrderType) {
                        0 -> {
                            orderType = 0
                        }
                        1 -> {
                            orderType = 1
                        }
                        2 -> {
                            orderType = 0
                        }
                    }
                } else {
                    // Later replies change the type only for 0 or 1. Example: a stored 1 with
                    // reply 2 stays 1.
                    when (newOrderType) {
                        0 -> {
                            if (orderType != 0) {
                                orderType = 0
                            }
                        }
                        1 -> {
                            if (orderType != 1) {
                                orderType = 1
                            }
                        }
                    }
                }
            }

            // The raw reply is posted before the 470 check, so observers see the error result and
            // then the cart-updated signal.
            mutableCartResult.value = response
            // Status 470 clears both the cached and stored cart, and no checkout state is posted
            // for that reply.
            if (response.error is Result.ApiError && (response.error as Result.ApiError).statusCode == 470) {
                cart = null
                foodDatabase.saveCart(null)
                mutableCartUpdatedSignal.value = Any()
                Logger.e("One or more cart item was deleted. Clearing cart...")
            } else {
                updateCartState(response.data)
            }
        }
    }

    private fun updateCartState(cartResponse: GetCartResponse?) {
        // A null reply leaves the previous checkout state in place.
        cartResponse ?: return
        val isTemporaryClosed = cartResponse.restaurant?.isTemporaryClosed.orFalse()
        val isOpen = cartResponse.restaurant?.isOpen.orFalse()
        val delivering = cartResponse.restaurant?.isDelivering.orFalse()
        val isAttachedRestaurantOpen = !isTemporaryClosed && isOpen && delivering

        // A null item list counts as invalid, while an empty list counts as valid because all
        // returns true on an empty list.
        val anyCartItemNotValid = (cartResponse.items?.all { cartItem ->
            cartItem.isAvailable.orFalse() && cartItem.isCategoryAvailable.orFalse()
        } ?: false).not()

        val scheduledTimeValid = cartResponse.isScheduledTimeValid.orFalse()
        val isInRegion = cartResponse.isInRegion.orFalse()
        val minimumOrder = cartResponse.restaurant?.minimumOrder.orZero()
        val totalItemPrice = cartResponse.itemTotalPrice.orZero()
        // Example: minimum 15.0 and item total 12.5 means the minimum is not met, and the
        // shortfall passed below is 2.5.
        val isMinimumOrderNotMet = totalItemPrice < minimumOrder

        // A cart with no coupon is treated as having a valid coupon.
        val isCouponValid = if (cartResponse.appliedCoupon == null) {
            true
        } else {
            cartResponse.appliedCoupon?.isValid.orFalse()
        }

        val validAddress = deliveryAddress
        val currencyCode = cartResponse.currencyCode
        // The first matching branch wins, so the region check overrides every later condition,
        // including minimum order and coupon.
        mutableCartState.value = when {
            !isInRegion -> {
                CheckoutState.CancelledState.INSTANCE
            }
            !scheduledTimeValid -> {
                CheckoutState.ReadyState.INSTANCE
            }
            // validAddress is a local val, so after this branch the compiler knows it is non-null
            // in every later branch.
            validAddress == null -> {
                CheckoutState.LoadingState.INSTANCE
            }
            // Both checks read the cached profile: with no profile, isGuest is false and
            // isAddressMissing is true.
            !isGuest() && isAddressMissing() -> {
                CheckoutState.LoadingState.INSTANCE
            }
            !isGuest() && validAddress.id == null -> {
                CheckoutState.SuccessState.INSTANCE
            }
            isMinimumOrderNotMet -> {
                CheckoutState.LessThanMinimumOrder(
                    validAddress,
                    minimumOrder.minus(totalItemPrice),
                    currencyCode,
                    isGuest()
                )
            }
            !isCouponValid -> {
                CheckoutState.InvalidCoupon(
                    validAddress,
                    currencyCode
                )
            }
            // Reached only when region, schedule, address, minimum order and coupon checks have
            // all passed.
            isAttachedRestaurantOpen && anyCartItemNotValid.not() -> {
                if (isGuest()) {
                    CheckoutState.FailureState.INSTANCE
                } else {
                    CheckoutState.ProceedToPay(validAddress)
                }
            }
            else -> {
                CheckoutState.IdleState.INSTANCE
            }
        }
    }

    fun onAddressAdded() {
        Logger.e("First delivery address added")
        // When no default address exists, nothing is refreshed.
        val validAddress = userRepository.getDefaultAddress()
        validAddress?.let {
            setDeliveryAddress(it)
        }
    }

    fun placeOrder(note: String?, serviceType: Int) {
        // A second call while a payment request is still running is ignored, not queued.
        if (placeOrderJob?.isActive == true) {
            Logger.e("Place order is in progress")
            return
        }
        mutablePaymentResult.value = Resource.loading()
        // The request is built before the coroutine starts, so it uses the cart, coupon and wallet
        // values from the moment of the call.
        val request = buildPaymentRequest(note, serviceType)
        placeOrderJob = launch {
            val appService: AppService? = AppServiceMapper.fromServiceType(cart?.serviceType)
            // Without a service mapping, an error with no payload is posted and no payment call is
            // made.
            if (appService == null) {
                mutablePaymentResult.value = Resource.error(null)
                return@launch
            }

            val response = paymentRepository.initiatePayment(request, appService)

            when (response.status) {
                Status.SUCCESS -> {
                    // An order id means the order exists, so the cart is cleared. Without one, the
                    // merchant reference is saved so the next request resends it.
                    if (response.data?.orderId != null) {
                        foodDatabase.saveCart(null)
                    } else {
                        cart?.cartReference = response.data?.merchantReference
                        foodDatabase.saveCart(cart)
                    }
                }
                Status.ERROR -> {
                    if (response.error is Result.ApiError) {
                        val error = response.error as Result.ApiError
                        // Same 470 handling as in getCartDetails: the cart is dropped and the
                        // cart-updated signal fires.
                        if (error.statusCode == 470) {
                            cart = null
                            foodDatabase.saveCart(null)
                            mutableCartUpdatedSignal.value = Any()
                            Logger.e("One or more cart item was deleted. Clearing cart...")
                        }
                    }
                }
                else -> {
                }
            }
            // Posted for every status, after any cart changes above.
            mutablePaymentResult.value = response
        }
    }

    /**
     * Returns the cached copy, which may lag the database until getCartDetails runs.
     */
    fun getCart() = cart

    fun getDeliveryAddressId(): Long? = deliveryAddress?.id

    fun getCartResult(): LiveData<Resource<GetCartResponse>> = mutableCartResult

    fun getEmptyCartSignal(): LiveData<Any> = mutableEmptyCartSignal

    fun getCartUpdatedSignal(): LiveData<Any> = mutableCartUpdatedSignal

    fun getCartResponse() = cartResponse

    fun getCartState(): LiveData<CheckoutState> = mutableCartState

    fun getPaymentResult(): LiveData<Resource<InitiatePaymentResponse>> = mutablePaymentResult

    fun getShopId() = cart?.shopId

    fun getServiceType() = cart?.serviceType

    fun getItemSuggestion(menuItem: MenuItemDto): String? =
        cart?.items?.firstOrNull { cartItem ->
            CartHelper.isSameItem(menuItem, cartItem)
        }?.suggestion

    fun isCartModified(): Boolean {
        return cartModified
    }

    /**
     * Reads schedule dates through the repository each call; no result is cached here.
     */
    fun hasScheduleOrderDates(): Boolean {
        return foodRepository.getScheduleOrderDates().isNotEmpty()
    }

    fun isGuest(): Boolean {
        val cachedProfile = userRepository.getCachedProfile()
        return cachedProfile?.isGuest ?: false
    }

    fun isAddressMissing(): Boolean {
        val cachedProfile = userRepository.getCachedProfile()
        // A null address list counts as missing, the same as an empty one.
        return cachedProfile?.addresses.isNullOrEmpty()
    }

    fun isUseWallet(): Boolean {
        return useWallet
    }

    /**
     * Keeps the current wallet flag and sends the given coupon. Passing null removes the coupon.
     */
    fun refreshCartWithCoupon(couponName: String?) {
        getCartDetails(
            couponName = couponName
        )
    }

    fun navigateToLogin(destination: LoginDestination) {
        userRepository.setLoginDestination(destination)
    }

    /**
     * Keeps the last applied coupon and changes only the wallet flag.
     */
    fun refreshCart(useWallet: Boolean) {
        getCartDetails(
            useWallet = useWallet
        )
    }

    /**
     * Missing address or shop ids become -1, and missing coordinates become 0.
     */
    fun buildPaymentRequest(note: String?, serviceType: Int): InitiatePaymentRequest {
        val addressId = deliveryAddress?.id ?: -1L
        val shopId = cart?.shopId ?: -1L
        val currentCart = cart
        return InitiatePaymentRequest(
            addressId = addressId,
            shopId = shopId,
            paymentMethod = serviceType,
            items = currentCart?.let { CartHelper.toCartItemDtos(it) } ?: emptyList(),
            scheduleOrderStartDateTime = currentCart?.scheduleOrderSlot?.startDateTime?.toLocalDateTime()
                ?.toString(),
            scheduleOrderEndDateTime = currentCart?.scheduleOrderSlot?.endDateTime?.toLocalDateTime()
                ?.toString(),
            riderSuggestion = note,
            couponCode = couponName,
            merchantReference = currentCart?.cartReference,
            useWallet = useWallet.toInt(),
            latitude = deliveryAddress?.latitude.orZero(),
            longitude = deliveryAddress?.longitude.orZero()
        )
    }
}
