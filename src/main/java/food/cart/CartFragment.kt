/*
 * Shows the shopping cart and drives checkout, with CartViewModel as the source of all data.
 * onViewCreated builds the toolbar and a 12-column grid list, binds click handlers, subscribes to
 * five view model streams and then requests the cart. Each successful cart result clears the list
 * and rebuilds it: restaurant, items, rider note, schedule slot, coupon, wallet and bill rows. Row
 * callbacks, bottom sheets, dialogs and child activity results (request codes 101, 104, 107, 115)
 * become view model calls, and the observers then redraw. View flippers switch between loading,
 * empty, error and checkout panels.
 */
package food.cart

import app.ui.deliveryaddress.DeliveryAddressFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.notifications.AddressFormatter
import app.ui.base.InjectableLoadingFragment
import app.food.adapters.CartBillItem
import app.food.adapters.CartMenuItem
import app.food.adapters.CouponItem
import app.food.adapters.RestaurantItem
import app.food.adapters.ScheduleSlotItem
import app.food.adapters.SpacerItem
import app.food.adapters.SuggestionItem
import app.food.adapters.WalletItem
import com.core.ui.custom.AppAlertDialogBuilder
import com.galvedex.data.models.common.AppService
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.CartBillDetails
import com.galvedex.data.models.food.network.GetCartResponse
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.models.payment.InitiatePaymentResponse
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.food.ui.cart.CartViewModel
import com.galvedex.food.ui.cart.applycoupon.ApplyCouponActivity
import com.galvedex.food.ui.deliveryaddress.add.AddDeliveryAddressActivity
import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsActivity
import com.galvedex.food.ui.main.MainActivity
import com.galvedex.food.ui.main.MainViewModel
import com.galvedex.food.ui.orders.placed.OrderPlacedActivity
import com.galvedex.food.ui.payment.PaymentActivity
import com.galvedex.food.ui.payment.razorPay.RazorPayActivity
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity
import pricing.PriceFormatter
import config.ServiceConfig
import app.binding.CartDetailBinding
import app.common.InsetItemDecoration
import food.restaurant.menuitems.DividerItem
import app.util.disable
import utils.dpToPx
import app.util.hide
import utils.isConnected
import utils.isNetworkAvailable
import app.util.isViewEnabled
import app.util.orFalse
import app.util.orZero
import app.util.show
import utils.showToast
import javax.inject.Inject
import kotlin.math.roundToLong
import app.food.cart.MenuItemActionListener
import logging.Logger.log
import app.injection.LoginNavigator
import app.network.errors.isNetworkError
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import org.threeten.bp.ZonedDateTime
import res.R
import scheduleorder.ScheduleOrderSheet

/**
 * Passes itself as the listener to every row, sheet and dialog it creates, so all user actions
 * from the list come back to this fragment.
 */
class CartFragment : InjectableLoadingFragment(),
    MenuItemActionListener,
    DeliveryAddressFragment.OnAddressSelectedListener,
    ScheduleOrderSheet.OnSlotSelectedListener,
    CartMenuItem.MenuItemCallback,
    CouponItem.OnCouponClickListener,
    SuggestionDialog.SuggestionListener,
    WalletItem.WalletCallback,
    RestaurantItem.RestaurantClickListener {

    /**
     * Injected by field injection; it only builds the login intent used when a guest tries to
     * check out.
     */
    @Inject
    lateinit var foodNavigator: LoginNavigator
    /**
     * Non-null only between onCreateView and onDestroyView. Every binding!! below assumes a live
     * view, so none of these methods may run after the view is destroyed.
     */
    private var binding: CartDetailBinding? = null
    /**
     * Scoped to this fragment. It is lazy so that viewModelFactory, supplied by the base class, is
     * already injected at first use.
     */
    private val cartViewModel: CartViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CartViewModel::class.java)
    }
    /**
     * Scoped to the host activity, so the cart count set here is visible to the activity's other
     * screens.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
    }
    private lateinit var cartAdapter: GroupAdapter<Any>
    /**
     * The rider note row. The note text is copied into each rebuilt row and read again when an
     * order is placed, so typed text survives reloads.
     */
    private lateinit var cartSuggestionForRiderItem: SuggestionItem

    /**
     * Becomes true after the first successful load. handleCartState then shows an overlay loader
     * instead of the full-screen loading child.
     */
    private var cartLoaded: Boolean = false
    /**
     * Refreshed from orderSchedulingStatus on every successful load. It starts true, so checkout
     * asks for a slot until the first cart arrives.
     */
    private var scheduleRequired = true

    override fun getLayoutId(): Int = R.layout.cart_detail

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CartDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * setupCartRecycler must run before observeViewModel, because cart results are added to the
     * lateinit cartAdapter. refreshCart runs last so its states reach the observers that are
     * already registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupCartRecycler()
        bindClickListeners()
        observeViewModel()
        refreshCart()
    }

    private fun setupToolbar() {
        // False when the fragment has no arguments, so the toolbar stays hidden unless
        // newInstance(true) created it.
        val showToolbar by lazy {
            arguments?.getBoolean("ARGUMENT_SHOW_TOOLBAR") ?: false
        }
        if (showToolbar) {
            val appCompatActivity = requireActivity() as AppCompatActivity
            binding!!.toolbar.show()
            appCompatActivity.setSupportActionBar(binding!!.toolbar)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
            appCompatActivity.supportActionBar?.title = ""
            appCompatActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.btn_back)
        }
    }

    private fun setupCartRecycler() {
        cartAdapter = GroupAdapter()
        // The adapter's spanSizeLookup is handed to the layout manager, so each row decides how
        // many of these 12 columns it takes.
        cartAdapter.setSpanCount(12)
        cartAdapter.setOnItemClickListener { item, view -> onCartItemClick(item, view) }
        val layoutManager = GridLayoutManager(requireActivity(), cartAdapter.spanCount)
        layoutManager.spanSizeLookup = cartAdapter.spanSizeLookup
        binding!!.itemRecyclerView.layoutManager = layoutManager
        binding!!.itemRecyclerView.addItemDecoration(
                InsetItemDecoration(
                        0,
                        requireActivity().dpToPx(20),
                        "INSET_KEY",
                        "INSET_VALUE"
                )
        )
        binding!!.itemRecyclerView.adapter = cartAdapter
    }

    private fun bindClickListeners() {
        binding!!.tvTotalAmount.setOnClickListener(this::onBottomBarClick)
        binding!!.btnProceedToPay.setOnClickListener(this::onProceedToPayClick)
        binding!!.titleText.setOnClickListener(this::onAddAddressButtonClick)
        // Used as an expression, this when must cover every AppService value, so a new service
        // needs a branch here. onEmptyCartButtonClick later compares against these same strings.
        binding!!.errorView.setButtonText(getString(when (ServiceConfig.getCurrentService()) {
            AppService.FOOD -> R.string.res_cart_error_back_to_home
            AppService.GROCERY -> R.string.res_cart_error_grocery_browse
        }))
        binding!!.errorView.setButtonClickListener(this::onEmptyCartButtonClick)
        // onCartRefresh takes no view argument, matching the swipe-refresh listener signature.
        binding!!.refreshLayout.setOnRefreshListener(this::onCartRefresh)
        binding!!.errorPanel.setButtonClickListener(this::onRetryClick)
        binding!!.bottomErrorView.setSecondaryClickListener(this::onAddAddressClick)
        binding!!.cartErrorView.setSecondaryClickListener(this::onChangeAddressClick)
        binding!!.itemErrorView.setSecondaryClickListener(this::onScheduleClick)
        binding!!.footerErrorView.setSecondaryClickListener(this::playHighlightAnimation)
        binding!!.promoErrorView.setSecondaryClickListener(this::openCartFromMenu)
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner. They stop at onDestroyView, the same point
        // where binding becomes null.
        cartViewModel.getCartResult().observe(viewLifecycleOwner, { handleCartState(it) })
        cartViewModel.getEmptyCartSignal().observe(viewLifecycleOwner, { showEmptyCart(it) })
        cartViewModel.getCartState().observe(viewLifecycleOwner, { handleCheckoutState(it) })
        cartViewModel.getCartUpdatedSignal().observe(viewLifecycleOwner, { handleCartUpdated(it) })
        cartViewModel.getPaymentResult().observe(viewLifecycleOwner, { handlePaymentResult(it) })
    }

    /**
     * When online, the result arrives later through getCartResult. When offline, no request is
     * made: the spinner stops and flipper child 3 shows the offline title and message.
     */
    private fun refreshCart() {
        if (requireActivity().isNetworkAvailable()) {
            cartViewModel.getCartDetails()
        } else {
            binding!!.refreshLayout.isRefreshing = false
            binding!!.viewFlipper.show()
            binding!!.viewFlipper.displayedChild = 3
            binding!!.errorPanel.title = getString(R.string.res_error_network_common_title)
            binding!!.errorPanel.message = getString(R.string.res_network_error_offline_desc)
        }
    }

    /**
     * Picks the destination by comparing the button's text with the strings set in
     * bindClickListeners. Food opens MainActivity on tab 0, reusing an existing instance; grocery
     * opens the shop details screen.
     */
    private fun onEmptyCartButtonClick(view: View) {
        if (binding!!.errorView.buttonText.equals(getString(R.string.res_cart_error_back_to_home))) {
            val intent = Intent(requireActivity(), MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("KEY_TAB_INDEX", 0)
            startActivity(intent)
        } else if (binding!!.errorView.buttonText.equals(getString(R.string.res_cart_error_grocery_browse))) {
            val intent = Intent(requireActivity(), GroceryShopDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    private fun onCartRefresh() {
        // Setting isRefreshing first makes the LOADING branch of handleCartState skip its own
        // loader, so only the swipe spinner shows.
        binding!!.refreshLayout.isRefreshing = true

        refreshCart()
    }

    private fun onRetryClick(view: View) {

        refreshCart()
    }

    private fun onAddAddressClick(view: View) {
        // Request 101: on RESULT_OK, onActivityResult calls onAddressAdded.
        startActivityForResult(AddDeliveryAddressActivity.createIntent(requireActivity()), 101)
    }

    private fun onChangeAddressClick(view: View) {
        // Guests go straight to the add-address form. Signed-in users get the picker sheet.
        if (cartViewModel.isGuest()) {
            startActivityForResult(AddDeliveryAddressActivity.createIntent(requireActivity()), 101)
        } else {
            showAddressPicker()
        }
    }

    private fun onScheduleClick(view: View) {
        showSchedulePicker()
    }

    private fun playHighlightAnimation(view: View) {
        val highlightAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.highlight)
        binding!!.quantityText.startAnimation(highlightAnimation)
    }

    private fun openCartFromMenu(view: View) {
        // The login destination is remembered for after sign-in: FOOD_CART when the cart was
        // opened with a toolbar, FOOD_MAIN_CART otherwise.
        val isCartOpenedFromMenu = arguments?.getBoolean("ARGUMENT_SHOW_TOOLBAR") ?: false
        cartViewModel.navigateToLogin(if (isCartOpenedFromMenu) LoginDestination.FOOD_CART else LoginDestination.FOOD_MAIN_CART)
        startActivity(foodNavigator.getLoginIntent(requireActivity()))
    }

    private fun onBottomBarClick(view: View) {
        // Routes the total-amount bar through the pay button's click handler, so both share one
        // checkout path.
        binding!!.btnProceedToPay.performClick()
    }

    /**
     * Guests are sent to login. Signed-in users with scheduling required and no chosen slot get a
     * dialog whose button opens the schedule picker. For example, scheduleRequired true and slot
     * null shows the dialog. Otherwise payment starts, but only once a cart response is held.
     */
    private fun onProceedToPayClick(view: View) {
        if (cartViewModel.isGuest()) {
            val isCartOpenedFromMenu = arguments?.getBoolean("ARGUMENT_SHOW_TOOLBAR") ?: false
            cartViewModel.navigateToLogin(if (isCartOpenedFromMenu) LoginDestination.FOOD_CART else LoginDestination.FOOD_MAIN_CART)
            startActivity(foodNavigator.getLoginIntent(requireActivity()))
        } else {
            val serviceType = cartViewModel.getServiceType()
            val schedule = cartViewModel.getCart()?.scheduleOrderSlot

            if (scheduleRequired && (schedule == null || (serviceType?.equals(1) == true && schedule == null))) {
                AppAlertDialogBuilder(requireContext(), lifecycle)
                        .setTitle(R.string.res_cart_sheet_scheduled_required)
                        .setMessage(R.string.res_cart_sheet_no_slot_available)
                        .setPositiveButton(R.string.res_cart_sheet_go_to_schedule) { di, i -> onScheduleConfirm(di, i) }
                        .create().show()
            } else {
                binding!!.btnProceedToPay.disable()
                if (cartViewModel.getCartResponse() != null) {
                    startRazorpayPayment()
                }
            }
        }
    }

    private fun onScheduleConfirm(di: DialogInterface?, i: Int) {
        showSchedulePicker()
    }

    /**
     * LOADING shows a loader unless swipe refresh is already spinning. SUCCESS rebuilds every row
     * in a fixed order, then the subtotal, title and shared count. ERROR shows the offline panel
     * for network errors; other errors are reported and the panel appears only if no rows remain.
     */
    private fun handleCartState(cartState: Resource<GetCartResponse>) {
        if (cartState.status == Status.LOADING) {
            if (!binding!!.refreshLayout.isRefreshing) {
                if (cartLoaded) {
                    showLoading()
                } else {
                    // Before the first load there are no rows to cover, so full-screen flipper
                    // child 2 is shown instead of the overlay.
                    binding!!.viewFlipper.show()
                    binding!!.viewFlipper.displayedChild = 2
                }
            }
        } else if (cartState.status == Status.SUCCESS) {
            binding!!.refreshLayout.isRefreshing = false
            val cart = cartState.data
            if (cart != null) {
                cartLoaded = true
                cartAdapter.clear()
                // Summed over all cart items. For example, items with quantities 2 and 1 give 3,
                // which feeds the title and the shared cart count.
                var quantity = 0
                val schedule = cartViewModel.getCart()?.scheduleOrderSlot
                val cartSchedule = cartViewModel.getCart()?.scheduleOrderSlot
                // A null status counts as false, and then no slot row, no next slot and no
                // checkout slot check apply.
                this.scheduleRequired = cart.orderSchedulingStatus.orFalse()
                // The slot offered alongside the chosen one on the schedule row. It is computed
                // only when scheduling is required.
                val nextAvailableSlot: ScheduleOrderSlotDto? = if (scheduleRequired) {
                    // For service type 1 with no chosen slot, the first slot of the first date is
                    // auto-selected through onSlotSelected. getOrNull passes null when that date
                    // has no slots. cartSchedule was read before this call, so the rest of this
                    // pass still sees no chosen slot.
                    if (cartSchedule == null && (cartViewModel.getServiceType()?.equals(1) == true)) {
                        try {
                            if (cart.scheduleDates != null && cart.scheduleDates?.isNotEmpty() == true) {
                                onSlotSelected(cart.scheduleDates?.get(0)?.slots?.getOrNull(0))
                            }
                        } catch (ex: Exception) {
                            // No default slot is selected when the schedule can't be read
                        }
                    }
                    // End time of the chosen slot. It decides whether the slot has passed and
                    // which slot comes next.
                    val time = cartSchedule?.endDateTime
                    val scheduleDateSlots = cart.scheduleDates
                    if (time != null && scheduleDateSlots != null) {
                        // Once the selected slot has ended, offer the slot right after it
                        if (time.isBefore(ZonedDateTime.now())) {
                            var slotIndex = -1
                            // Searches every date for the slot matched by isEqual against the selected
                            // end time. slotIndex is overwritten for each date it checks, so when
                            // indexOfFirst stops it holds the position inside the matched date, or
                            // -1 if no date matched.
                            val dateIndex = scheduleDateSlots.indexOfFirst { date ->
                                slotIndex = date.slots?.indexOfFirst { it.endDateTime?.isEqual(time) == true } ?: -1
                                slotIndex != -1
                            }
                            // With the dates above, a0 gives a1, and a1 (last of A, A not the last
                            // date) gives b0. b0 is the last slot of the last date, so it gives
                            // null. A missing next date's slots or any exception also gives null.
                            if (dateIndex != -1 && slotIndex != -1) {
                                try {
                                    when {
                                        (scheduleDateSlots[dateIndex].slots?.size
                                                ?: 0) - 1 == slotIndex && scheduleDateSlots.size - 1 == dateIndex -> null
                                        (scheduleDateSlots[dateIndex].slots?.size
                                                ?: 0) - 1 == slotIndex -> scheduleDateSlots[dateIndex + 1].slots?.firstOrNull()
                                        else -> scheduleDateSlots[dateIndex].slots?.get(slotIndex + 1)
                                    }
                                } catch (ex: Exception) {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else if (scheduleDateSlots != null) {
                        try {
                            // With no chosen slot, the second slot of the first date is offered. A
                            // first date with fewer than two slots throws in get(1), which is
                            // caught here and gives null.
                            scheduleDateSlots.firstOrNull()?.slots?.get(1)
                        } catch (ex: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }

                (cart).let { response ->
                    response.restaurant?.let {
                        // The restaurant row appears only for the food service, but its divider is
                        // added whenever the response has a restaurant.
                        if (ServiceConfig.isFoodService()) {
                            cartAdapter.add(RestaurantItem(it, this))
                        }
                        cartAdapter.add(DividerItem(
                                height = requireContext().dpToPx(16),
                                color = ContextCompat.getColor(requireContext(), R.color.res_boarder_color)
                        ))
                    }

                    // Without a restaurant every item row gets false.
                    val isValidForDelivery = response.restaurant?.isValidForDelivery ?: false
                    response.items?.forEach {
                        quantity += it.quantity.orZero()
                        val selectedOptions = CartHelper.getSelectedCustomiseItems(it)
                        for (option in selectedOptions) {
                            option.finalPrice.orZero()
                        }
                        // Each item row gets the note saved in the view model for that item, so
                        // notes survive the rebuild.
                        cartAdapter.add(CartMenuItem(it, this, this, isValidForDelivery, cartViewModel.getItemSuggestion(it), response.restaurant?.serviceType))
                    }
                    // Empty on the first build. Afterwards it is the text of the row being
                    // replaced.
                    val suggestionText = if (::cartSuggestionForRiderItem.isInitialized) cartSuggestionForRiderItem.suggestionText else ""
                    cartSuggestionForRiderItem = SuggestionItem(suggestionText)
                    cartAdapter.add(cartSuggestionForRiderItem)
                    cartAdapter.add(DividerItem(
                            height = requireContext().dpToPx(12),
                            color = ContextCompat.getColor(requireContext(), R.color.res_boarder_color)
                    ))
                    if (scheduleRequired) {
                        // Receives the chosen slot, read before any auto-selection in this pass,
                        // plus the next available slot.
                        cartAdapter.add(ScheduleSlotItem(schedule, nextAvailableSlot))
                    }

                    // Coupon rows exist only for service type 1. SpacerItem stands in when no
                    // coupon is applied, and tapping it opens the coupon screen through
                    // onCartItemClick.
                    if (cartViewModel.getServiceType()?.equals(1) == true) {
                        val appliedCoupon = response.appliedCoupon
                        if (appliedCoupon == null) {
                            cartAdapter.add(SpacerItem())
                        } else {
                            cartAdapter.add(CouponItem(appliedCoupon, this))
                        }
                        cartAdapter.add(DividerItem(
                                height = requireContext().dpToPx(12),
                                color = ContextCompat.getColor(requireContext(), R.color.res_boarder_color)
                        ))
                    }

                    // Shown when used plus available wallet amounts exceed zero. For example, used
                    // 0 and available 50 shows the row; both 0 hides it.
                    if ((response.appliedWallet?.usedAmount.orZero() + response.appliedWallet?.availableAmount.orZero()) > 0.0) {
                        cartAdapter.add(WalletItem(response.appliedWallet, this, cartViewModel.isUseWallet()))
                        cartAdapter.add(DividerItem(
                                height = requireContext().dpToPx(12),
                                color = ContextCompat.getColor(requireContext(), R.color.res_boarder_color)
                        ))
                    }

                    // Null amounts become zero and null charges an empty list, so the bill row
                    // always gets concrete values.
                    cartAdapter.add(CartBillItem(false, CartBillDetails(
                            itemTotal = response.itemTotalPrice.orZero(),
                            discount = response.offerPrice.orZero(),
                            appliedCoupon = response.appliedCoupon,
                            restaurantCharges = response.restaurantCharges.orEmpty(),
                            total = response.totalPrice.orZero(),
                            deliveryCharges = response.deliveryCharge.orZero(),
                            currencyCode = response.currencyCode,
                            appliedWallet = response.appliedWallet,
                            platformFee = response.platformFee.orZero(),
                        userCharges = response.userCharges,
                        isPlanSubscribed = response.isPlanSubscribed)))
                    val formattedSubtotal = PriceFormatter.format(
                            response.totalPrice.orZero(),
                            currencyCode = response.currencyCode
                    )
                    // The bottom bar shows totalPrice, the same figure the bill row shows as its
                    // total.
                    binding!!.tvTotalAmount.text = getString(R.string.res_cart_subtotal_template, formattedSubtotal)
                    updateTitle(quantity)
                    mainViewModel.setCartCount(quantity)
                    binding!!.viewFlipper.hide()
                    hideLoading()
                }
            }
        } else if (cartState.status == Status.ERROR) {
            binding!!.refreshLayout.isRefreshing = false
            hideLoading()
            if (cartState.isNetworkError()) {
                binding!!.viewFlipper.show()
                binding!!.viewFlipper.displayedChild = 3
                binding!!.errorPanel.title = getString(R.string.res_error_network_common_title)
                binding!!.errorPanel.message = getString(R.string.res_network_error_offline_desc)
            } else {
                handleError(cartState.error, binding!!.btnProceedToPay)
                // Rows from an earlier load stay visible when there are any. Only an empty list
                // falls back to the panel with the guest login message.
                if (cartAdapter.itemCount == 0) {
                    binding!!.viewFlipper.show()
                    binding!!.viewFlipper.displayedChild = 3
                    binding!!.errorPanel.title = null
                    binding!!.errorPanel.message = getString(R.string.res_guest_cart_login_description)
                } else {
                    binding!!.viewFlipper.hide()
                }
            }
        }
    }

    /**
     * Flipper child 1 is the empty-cart view. The shared count is zeroed so other screens match.
     */
    private fun showEmptyCart(signal: Any?) {
        binding!!.viewFlipper.show()
        binding!!.viewFlipper.displayedChild = 1
        mainViewModel.setCartCount(0)
    }

    /**
     * Children of actionFlipper: 0 idle, 1 loading, 2 address not saved or not served
     * (cartErrorView), 3 ready, 4 failure, 5 guest below minimum, 6 address with the pay button.
     */
    private fun handleCheckoutState(state: CheckoutState?) {
        // Singleton states are matched by equality with their INSTANCE objects. States that carry
        // data are matched by type further down.
        if (state == CheckoutState.IdleState.INSTANCE) {
            binding!!.actionFlipper.displayedChild = 0
        } else if (state == CheckoutState.FailureState.INSTANCE) {
            binding!!.actionFlipper.displayedChild = 4
        } else if (state == CheckoutState.LoadingState.INSTANCE) {
            binding!!.actionFlipper.displayedChild = 1
        } else if (state == CheckoutState.SuccessState.INSTANCE) {
            // SuccessState and CancelledState both reuse child 2's cartErrorView and only change
            // its texts. CancelledState also turns the description red and shows a toast.
            binding!!.cartErrorView.setDescription(getString(R.string.res_orders_cancelled))
            binding!!.cartErrorView.setSecondaryButtonText(getString(R.string.res_track_order_title))
            binding!!.actionFlipper.displayedChild = 2
        } else if (state == CheckoutState.CancelledState.INSTANCE) {
            binding!!.cartErrorView.setDescription(getString(R.string.res_order_decline))
            binding!!.cartErrorView.setDescriptionTextColor(ContextCompat.getColor(requireContext(), R.color.res_vibrant_red))
            binding!!.cartErrorView.setSecondaryButtonText(getString(R.string.res_common_try_again))
            binding!!.actionFlipper.displayedChild = 2
            requireContext().showToast(getString(R.string.res_order_decline))
        } else if (state == CheckoutState.ReadyState.INSTANCE) {
            binding!!.actionFlipper.displayedChild = 3
        } else if (state is CheckoutState.LessThanMinimumOrder) {
            // Formatted with no decimal places, for example a minimum of 150.0 shows without
            // fractional digits.
            val minimumOrderPrice = PriceFormatter.format(
                    amount = state.minimumOrder,
                    currencyCode = state.currencyCode,
                    decimalPlaces = 0
            )
            val message = getString(R.string.res_cart_minimum_order,
                    minimumOrderPrice)
            // Guests see child 5 with the message in quantityText. Signed-in users see child 6
            // with pay disabled, their address and the message under it.
            if (state.isGuestUser) {
                binding!!.actionFlipper.displayedChild = 5
                binding!!.quantityText.text = message
            } else {
                binding!!.actionFlipper.displayedChild = 6
                binding!!.btnProceedToPay.isEnabled = false
                binding!!.tvTotalAmount.isEnabled = false
                showDeliveryAddress((state.deliveryAddress))
                binding!!.tvMinimumOrder.show()
                binding!!.tvMinimumOrder.text = message
            }
        } else if (state is CheckoutState.InvalidCoupon) {
            // Same panel as the signed-in minimum-order case, but the minimum message is hidden.
            binding!!.actionFlipper.displayedChild = 6
            binding!!.btnProceedToPay.isEnabled = false
            binding!!.tvTotalAmount.isEnabled = false
            showDeliveryAddress((state.deliveryAddress))
            binding!!.tvMinimumOrder.hide()
        } else if (state is CheckoutState.ProceedToPay) {
            // The only state that enables both the pay button and the total bar.
            binding!!.actionFlipper.displayedChild = 6
            binding!!.btnProceedToPay.isEnabled = true
            binding!!.tvTotalAmount.isEnabled = true
            showDeliveryAddress((state.deliveryAddress))
            binding!!.tvMinimumOrder.hide()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDeliveryAddress(deliveryAddress: DeliveryAddressDto) {
        binding!!.discountText.text = AddressFormatter
                .instance.addressTypeLabel(requireActivity(), deliveryAddress.type)
        binding!!.priceText.text = AddressFormatter
                .instance.formatAddress(requireActivity(), deliveryAddress, false)
    }

    /**
     * Shows the empty view and zeroes the count. It also sets RESULT_OK with
     * EXTRA_REFRESH_RESTAURANT_DETAILS so the launching screen can reload.
     */
    private fun handleCartUpdated(signal: Any?) {
        binding!!.viewFlipper.show()
        binding!!.viewFlipper.displayedChild = 1
        mainViewModel.setCartCount(0)
        val result = Intent()
        result.putExtra("EXTRA_REFRESH_RESTAURANT_DETAILS", true)
        requireActivity().setResult(Activity.RESULT_OK, result)
    }

    /**
     * A success with an orderId opens the order-placed screen directly. Without an orderId, the
     * response goes to PaymentActivity. Errors are reported anchored to the total bar.
     */
    private fun handlePaymentResult(resource: Resource<InitiatePaymentResponse>) {
        if (resource.status == Status.LOADING) {
            showLoading()
        } else if (resource.status == Status.SUCCESS) {
            hideLoading()
            val result = resource.data
            if (result != null) {
                val orderId = result.orderId
                if (orderId != null) {
                    OrderPlacedActivity.start(requireActivity(), orderId)
                } else {
                    val paymentIntent = PaymentActivity.createIntent(requireActivity(), result)
                    startActivity(paymentIntent)
                }
            }
        } else if (resource.status == Status.ERROR) {
            hideLoading()
            handleError(resource.error, binding!!.tvTotalAmount)
        }
    }

    /**
     * Does nothing when offline or when paymentMethod is -1, the default onActivityResult uses
     * when the extra is missing. The rider note is null if no note row was ever built.
     */
    private fun placeOrderWithPayment(paymentMethod: Int) {
        if (requireActivity().isConnected()) {
            val riderComment = if (::cartSuggestionForRiderItem.isInitialized) cartSuggestionForRiderItem.suggestionText else null
            if (paymentMethod != -1) {
                cartViewModel.placeOrder(riderComment, paymentMethod)
            }
        }
    }

    /**
     * A zero total with the wallet in use places the order directly with method 2. Any other total
     * opens RazorPayActivity with the amount in hundredths, for example 249.99 becomes 24999.
     * Payment options come from the cart's flags.
     */
    private fun startRazorpayPayment() {
        binding!!.btnProceedToPay.disable()
        val cart = cartViewModel.getCartResponse()
        if (cart != null && binding!!.btnProceedToPay.isViewEnabled()) {
            val totalPrice = cart.totalPrice.orZero()
            if (totalPrice == 0.0 && cartViewModel.isUseWallet()) {
                placeOrderWithPayment(2)
            } else {
                val currencyCode = cart.currencyCode.orEmpty()
                val riderComment = if (::cartSuggestionForRiderItem.isInitialized) cartSuggestionForRiderItem.suggestionText else null
                RazorPayActivity.launch(requireContext(),
                        cartViewModel.buildPaymentRequest(riderComment, 1),
                        currencyCode,
                        (totalPrice * 100).roundToLong(),
                        onlinePaymentAvailable = cart.isOnlinePaymentVisible.orFalse(),
                        cashPaymentEnabled = cart.isCashEnabled.orFalse(),
                        cashPaymentDisabledMessage = cart.cashDisabledMessage.orEmpty())
            }
        }
    }

    /**
     * Only two row types react here: SpacerItem opens the coupon screen (request 115), with -1 for
     * an unknown shop or address, and ScheduleSlotItem opens the slot picker.
     */
    private fun onCartItemClick(item: Item<*>, view: View) {
        if (item is SpacerItem) {
            val shopId = cartViewModel.getShopId() ?: -1L
            val addressId = cartViewModel.getDeliveryAddressId() ?: -1L
            startActivityForResult(ApplyCouponActivity.createIntent(requireActivity(), shopId, addressId), 115)
        } else if (item is ScheduleSlotItem) {
            showSchedulePicker()
        }
    }

    private fun onAddAddressButtonClick(view: View) {
        showAddressPicker()
    }

    private fun showAddressPicker() {
        if (cartViewModel.isGuest()) {
            startActivityForResult(AddDeliveryAddressActivity.createIntent(requireActivity()), 101)
        } else {
            // The tag lookup stops a second sheet from opening on repeated taps.
            if (childFragmentManager.findFragmentByTag("ChooseDeliveryAddressFragment") == null) {
                val bottomSheet = DeliveryAddressFragment()
                bottomSheet.setCallback(this)
                bottomSheet.show(childFragmentManager, "ChooseDeliveryAddressFragment")
            }
        }
    }

    private fun showSchedulePicker() {
        // Nothing opens while there are no schedule order dates.
        if (cartViewModel.hasScheduleOrderDates().not()) {
            return
        }
        if (childFragmentManager.findFragmentByTag("ScheduleOrderFragment") == null) {
            // The sheet starts from the currently chosen slot and the service type.
            val sheet = ScheduleOrderSheet.newInstance(cartViewModel.getCart()?.scheduleOrderSlot, cartViewModel.getServiceType())
            sheet.setCallback(this)
            sheet.show(childFragmentManager, "ScheduleOrderFragment")
        }
    }

    private fun updateTitle(quantity: Int) {
        // The plural form is picked by quantity, and the same number fills the template.
        binding!!.toolbar.title = resources.getQuantityString(
                R.plurals.res_shop_toolbar_item_quantity_template,
                quantity,
                quantity.toString()
        )
    }

    override fun onAddressSelected(deliveryAddress: DeliveryAddressDto) {
        // An address chosen while offline is dropped without feedback.
        if (requireActivity().isConnected()) {
            cartViewModel.setDeliveryAddress(deliveryAddress)
        }
    }

    override fun onAddSuggestion(menuItem: MenuItemDto) {
        showSuggestionDialog(menuItem)
    }

    /**
     * Linear scan of the adapter that compares menu items with equals. It returns null when the
     * item has no row.
     */
    private fun findCartItemRow(menuItem: MenuItemDto): CartMenuItem? {
        for (i in 0 until cartAdapter.itemCount) {
            val item = cartAdapter.getItem(i)
            if (item is CartMenuItem && item.menuItem == menuItem) {
                return item
            }
        }
        return null
    }

    override fun onRemoveFromCart(menuItem: MenuItemDto) {
        cartViewModel.decrementItem(menuItem)
        // RESULT_OK tells the launching activity that the cart changed.
        requireActivity().setResult(Activity.RESULT_OK)
    }

    /**
     * Service type 1 adds without a stock check. Otherwise an item is added only while quantity is
     * below availableQuantity, with nulls as 0: quantity 2 of 3 adds, 3 of 3 shows the sold-out
     * toast. Exceptions fall back to adding, and RESULT_OK is set afterwards in every completed
     * case.
     */
    override fun onAddToCart(menuItem: MenuItemDto) {
        try {
            if (cartViewModel.getCart()?.serviceType == 1) {
                cartViewModel.addItem(menuItem)
            } else {
                if ((menuItem.quantity ?: 0) < (menuItem.availableQuantity ?: 0)) {
                    cartViewModel.addItem(menuItem)
                } else {
                    requireActivity().showToast(getString(R.string.res_dish_sold_out))
                }
            }
        } catch (ex: Exception) {
            cartViewModel.addItem(menuItem)
        }
        requireActivity().setResult(Activity.RESULT_OK)
    }

    /**
     * Unlike onRemoveFromCart, which decrements, this passes the whole item to removeItem.
     */
    override fun onRemove(menuItem: MenuItemDto) {
        cartViewModel.removeItem(menuItem)
        requireActivity().setResult(Activity.RESULT_OK)
    }

    /**
     * Reloads the cart with a null coupon code. It is ignored when offline.
     */
    override fun onClick() {
        if (requireActivity().isConnected()) {
            cartViewModel.refreshCartWithCoupon(null)
        }
    }

    override fun onWalletToggled(useWallet: Boolean) {
        if (requireActivity().isConnected()) {
            cartViewModel.refreshCart(useWallet)
        }
    }

    /**
     * Called by the schedule sheet and by handleCartState's auto-selection.
     */
    override fun onSlotSelected(menuSlot: ScheduleOrderSlotDto?) {
        cartViewModel.setScheduleOrderSlot(menuSlot)
    }

    /**
     * Stores the note in the view model so rebuilds keep it, then redraws only the matching row
     * without reloading the cart.
     */
    override fun submit(menuItem: MenuItemDto, suggestion: String?) {
        cartViewModel.setItemSuggestion(menuItem, suggestion)
        findCartItemRow(menuItem)?.let {
            it.setSuggestion(suggestion)
            it.notifyChanged()
        }
    }

    private fun showSuggestionDialog(menuItem: MenuItemDto) {
        val dialog = SuggestionDialog(requireActivity(), menuItem, cartViewModel.getItemSuggestion(menuItem), this)
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored for every code: 101 address added, 107 cart changed in
        // restaurant details, 104 payment method chosen, 115 coupon chosen.
        when (requestCode) {
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    cartViewModel.onAddressAdded()
                }
            }
            107 -> {
                if (resultCode == Activity.RESULT_OK) {
                    log("Cart updated in restaurant details, refreshing cart details")
                    cartViewModel.getCartDetails()
                }
            }
            104 -> {
                if (resultCode == Activity.RESULT_OK) {
                    placeOrderWithPayment(data?.getIntExtra("EXTRA_PAYMENT_METHOD", -1)
                            ?: -1)
                }
            }
            115 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val couponCode = data?.getStringExtra("EXTRA_COUPON_CODE")
                    cartViewModel.refreshCartWithCoupon(couponCode)
                }
            }
        }
    }

    override fun onRestaurantSelected(restaurant: RestaurantDto) {
        // A null restaurant id becomes -1. The flags reuse an existing details screen instead of
        // stacking a new one.
        val intent = RestaurantDetailsActivity.createIntent(requireActivity(), restaurant.id
                ?: -1L)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // When the cart was modified here, the details screen is asked to sync its menu with the
        // cart.
        if (cartViewModel.isCartModified()) {
            intent.putExtra("EXTRA_SYNC_MENU_WITH_CART", true)
        }
        startActivityForResult(intent, 107)
    }

    companion object {

        /**
         * The only place in this class that writes ARGUMENT_SHOW_TOOLBAR. setupToolbar,
         * openCartFromMenu and onProceedToPayClick read it.
         */
        fun newInstance(showToolbar: Boolean): Fragment {
            return CartFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("ARGUMENT_SHOW_TOOLBAR", showToolbar)
                }
            }
        }
    }
}
