/*
 * Shows live tracking for one order: a map with the route and driver, and a bottom sheet listing
 * the order's status, driver, items, bill and payment. onCreate reads the order id and wires the
 * views, but loading only starts in onMapReady, which builds the DeliveryMapView, attaches the
 * LiveData observers and fetches the details. The network callback also refetches, but only once
 * that map helper exists. Every successful details result clears and rebuilds the sheet's list,
 * while route points, driver position and delivery time update the map or the kept status item in
 * place. A successful cancel, or a details result with status 4, finishes the screen with
 * RESULT_OK carrying the order id.
 */
package com.galvedex.food.ui.orders.tracking

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.xwray.groupie.Item
import com.xwray.groupie.GroupAdapter
import app.binding.MainActivityBinding
import app.common.GlideRequests
import app.common.GlideRequestsProvider
import app.food.adapters.CartBillItem
import app.navigation.UserNavigator
import app.network.errors.isNetworkError
import app.notifications.AddressFormatter
import app.notifications.MapsLauncher
import app.orderdetails.items.CustomiseCategoryItem
import app.orderdetails.items.MenuItemItem
import app.orderdetails.items.OrderNumberItem
import app.orderdetails.items.PaymentMethodItem
import app.orderdetails.items.RestaurantContactItem
import app.orders.DriverItem
import app.orders.EmptyTextItem
import app.orders.OrderItem
import app.orders.OrderStatusItem
import app.res.ResourceIds
import app.res.Strings
import app.res.WidgetIds
import app.tracking.DeliveryMapView
import app.tracking.MapReadyNotifier
import app.ui.base.InjectableActivity
import app.util.collapse
import app.util.expand
import utils.NetworkUtils
import app.util.NumberUtils.orZero
import app.util.ViewUtils
import com.core.ui.custom.AppAlertDialogBuilder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.CartBillDetails
import com.galvedex.data.models.food.OrderDeliveredAt
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.data.models.food.network.orderdetails.OrderDto
import com.galvedex.food.ui.orders.rating.OrderRatingActivity
import food.restaurant.menuitems.DividerItem
import javax.inject.Inject

/**
 * Implements the map-ready callback to start loading, and the order and driver listeners so list
 * items can call back into the screen.
 */
class OrderTrackingActivity : InjectableActivity(), MapReadyNotifier.MapReadyCallback, OrderItem.OrderActionListener,
    DriverItem.DriverListener {

    @Inject
    lateinit var userNavigator: UserNavigator

    private lateinit var binding: MainActivityBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var detailsAdapter: GroupAdapter<Any>

    /**
     * Created lazily on first use, so the factory it reads is used only when an observer or action
     * first needs the view model.
     */
    private val viewModel: OrderTrackingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[OrderTrackingViewModel::class.java]
    }

    /**
     * Read from the launching intent in onCreate. It stays -1 if the intent lacks EXTRA_ORDER_ID,
     * and that -1 is then sent to every load and cancel call.
     */
    private var orderId: Long = -1L
    /**
     * Assigned only in onMapReady, so every use before the map is ready is guarded by
     * isInitialized.
     */
    private lateinit var mapHelper: DeliveryMapView

    /**
     * Kept so onDeliveryUpdate can change the status row without rebuilding the list. It is
     * replaced on each successful rebuild and stays null until the first one, so the ?. calls do
     * nothing before that.
     */
    private var orderSummaryItem: OrderStatusItem? = null
    /**
     * Mirrors the bottom sheet's expanded state through setExpanded; it is replaced on each
     * rebuild, like orderSummaryItem.
     */
    private var infoItem: EmptyTextItem? = null

    private val glide: GlideRequests by lazy {
        GlideRequestsProvider.getGlideRequests(this)
    }

    private val connectivityManager: ConnectivityManager by lazy {
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Refetches details whenever a network becomes available. The fetch passes false, so a
     * reconnect refreshes without the loading view.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Skips the fetch until onMapReady has run, because the observers are attached there
            // and a result arriving earlier would go unseen.
            if (this@OrderTrackingActivity::mapHelper.isInitialized) {
                // Network callbacks are not delivered on the main thread, so the fetch and the
                // view changes it causes are moved onto the UI thread.
                runOnUiThread {
                    fetchOrderDetails(false)
                }
            }
        }
    }

    /**
     * Observer for route points: null lists are ignored, and so are lists that arrive before the
     * map helper exists.
     */
    private val updateRoute: (List<LatLng>?) -> Unit = {
        if (it != null && ::mapHelper.isInitialized) {
            mapHelper.updateDeliveryPath(it)
        }
    }

    /**
     * Observer for the driver's position, with the same null and map-ready guards as updateRoute.
     */
    private val updateDriverLocation: (LatLng?) -> Unit = {
        if (it != null && ::mapHelper.isInitialized) {
            mapHelper.updateDriverLocation(it)
        }
    }

    /**
     * Positive-button handler of the cancel dialog. It sends the cancel request only when a
     * connection is reported, and does nothing otherwise.
     */
    private val onCancelOrderConfirmed: (DialogInterface, Int) -> Unit = { dialog, which ->
        if (NetworkUtils.isConnected(this)) {
            viewModel.cancelOrder(orderId)
        }
    }

    /**
     * Called once from onCreate. It registers the network callback that onDestroy unregisters, so
     * the two calls must stay paired.
     */
    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener(::onNavigateBackClicked)
        binding.fab.setOnClickListener(::onCenterMapClicked)
        binding.errorView.setButtonClickListener(::onRetryClicked)
        binding.secondaryButton.setOnClickListener(::collapseBottomSheet)
        binding.primaryButton.setOnClickListener(::openNavigation)

        // The default-network callback needs API 24 (N). Older versions instead listen with an
        // empty NetworkRequest, which matches any network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder().build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }
    }

    /**
     * Collapses the sheet and moves the secondary button down, the same movement the sheet
     * callback makes when it leaves the collapsed state.
     */
    private fun collapseBottomSheet(view: View) {
        bottomSheetBehavior.collapse()
        animateNavigateButton(false)
    }

    /**
     * Starts turn-by-turn navigation to the restaurant using the most recent details result; the
     * coordinates pass through orZero because the result or its restaurant may be null.
     */
    private fun openNavigation(view: View) {

        val restaurant = viewModel.detailsResult.value?.data?.restaurant
        val lat = restaurant?.latitude
        val lng = restaurant?.longitude

        MapsLauncher.instance.openNavigation(
            this,
            orZero(lat),
            orZero(lng)
        )
    }

    /**
     * Setup the details bottom sheet.
     */
    private fun setupBottomSheet() {
        // Requires contentLayout to use a BottomSheetBehavior in the layout; from() is called
        // here, so the setup must run after setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.contentLayout)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // Reads the behavior's current state, not newState, and only the expanded and
                // collapsed states change the info row; dragging or settling leaves it as it was.
                when {
                    bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                        infoItem?.setExpanded(true)
                        infoItem?.notifyChanged()
                    }
                    bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED -> {
                        infoItem?.setExpanded(false)
                        infoItem?.notifyChanged()
                    }
                }

                // Once collapsed, the FAB follows rider availability and the secondary button goes
                // back to translationY 0. Any other state hides a visible FAB and moves the button
                // down by 64dp.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (viewModel.riderAvailable) {
                        binding.fab.show()
                    } else {
                        binding.fab.hide()
                    }
                    animateNavigateButton(true)
                } else {
                    if (binding.fab.isOrWillBeShown) {
                        binding.fab.hide()
                        animateNavigateButton(false)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * Sets up the details list.
     */
    private fun setupDetailsList() {
        // A single adapter is reused for the lifetime of the screen; onDetailsResult clears and
        // refills it on every successful load.
        detailsAdapter = GroupAdapter()

        binding.recyclerView.adapter = detailsAdapter

        detailsAdapter.setOnItemClickListener(::onDetailsItemClicked)
    }

    /**
     * Only the status row and the info row react to taps, toggling the sheet between collapsed and
     * expanded. Taps made while it is dragging or settling are ignored.
     */
    private fun onDetailsItemClicked(item: Item<*>, view: View) {
        when (item) {
            is OrderStatusItem, is EmptyTextItem -> if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.collapse()
            } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.expand()
            }
        }
    }

    /**
     * Sets up the map.
     */
    private fun setupMap() {
        // The cast fails at runtime if the layout has no SupportMapFragment with this id.
        // MapReadyNotifier later calls onMapReady on this activity.
        val mapFragment = supportFragmentManager.findFragmentById(WidgetIds.mapFragment) as SupportMapFragment
        MapReadyNotifier(mapFragment, this)
    }

    /**
     * Fits the map to the route between the restaurant and drop-off.
     */
    private fun fitMapToRoute(response: OrderDetailsResponse) {
        val restaurant = response.restaurant
        val origin = LatLng(
            orZero(restaurant?.latitude),
            orZero(restaurant?.longitude)
        )

        val address = response.deliveryAddress
        val destination = LatLng(
            orZero(address?.latitude),
            orZero(address?.longitude)
        )

        mapHelper.addRouteMarkers(origin, destination)
        mapHelper.fitCameraToMarkers(false)
    }

    /**
     * Slides the secondary button in or out of view.
     */
    private fun animateNavigateButton(hide: Boolean) {
        val distance = if (hide) {
            0F
        } else {
            NetworkUtils.dpToPx(this, 64).toFloat()
        }

        binding.secondaryButton.animate()
            .setDuration(400)
            .translationY(distance)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * Offline, this shows the flipper's second child (the same one used for network errors)
     * instead of asking the view model, so the details result does not change.
     */
    private fun fetchOrderDetails(withLoadingIndicator: Boolean) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            viewModel.loadOrderDetails(orderId, withLoadingIndicator)
        } else {
            ViewUtils.show(binding.viewFlipper)
            binding.viewFlipper.displayedChild = 1
        }
    }

    /**
     * Attached only from onMapReady, after mapHelper is set. Attaching it again would add
     * duplicate observers, since each call registers six new ones.
     */
    private fun observeViewModel() {
        viewModel.detailsResult.observe(this, ::onDetailsResult)
        viewModel.cancelResult.observe(this, ::onCancelResult)
        viewModel.actionResult.observe(this, ::onActionResult)
        viewModel.deliveredAt.observe(this, ::onDeliveryUpdate)
        viewModel.routePoints.observe(this, updateRoute)
        viewModel.driverLocation.observe(this, updateDriverLocation)
    }

    /**
     * Handles the details states. LOADING shows the flipper's first child, ERROR shows the offline
     * child for network errors and otherwise hands the error on, and SUCCESS updates the buttons,
     * the map and the list.
     */
    private fun onDetailsResult(resource: Resource<OrderDetailsResponse>?) {
        if (resource == null) return

        when (resource.status) {

            Status.LOADING -> {
                ViewUtils.show(binding.viewFlipper)
                binding.viewFlipper.displayedChild = 0
            }

            Status.SUCCESS -> {
                ViewUtils.hide(binding.viewFlipper)
                val details = resource.data
                details?.let {

                    // The primary (navigate) button is visible only when riderAvailable is 1 and
                    // orderType is 1; every other combination hides it.
                    if (details.order?.riderAvailable == 1) {
                        if(details.order?.orderType == 1)
                            binding.primaryButton.visibility = View.VISIBLE
                        else
                            binding.primaryButton.visibility = View.GONE

                    } else {
                        ViewUtils.hide(binding.primaryButton)
                    }

                    // Repeats the sheet callback's collapsed-state handling, because a refresh can
                    // change rider availability while the sheet stays collapsed and no
                    // state-change event fires.
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                        if (viewModel.riderAvailable) {
                            binding.fab.show()
                        } else {
                            binding.fab.hide()
                        }
                        animateNavigateButton(true)
                    }

                    // A status of 4 ends tracking: the caller gets RESULT_OK with the order id,
                    // the rating screen is opened, and this activity finishes without building the
                    // list.
                    if (details.order?.status == 4) {
                        val result = Intent()
                        result.putExtra(EXTRA_ORDER_ID, orderId)
                        setResult(Activity.RESULT_OK, result)
                        startActivity(OrderRatingActivity.createIntent(this, orderId))
                        finish()
                    } else {
                        // The map helper always receives the latest status. The camera fit and the
                        // 212 bottom padding run only on the first success after markers are
                        // missing, so later refreshes do not move a camera the user has panned.
                        if (::mapHelper.isInitialized) {
                            mapHelper.orderStatus = details.order?.status ?: -1
                            if (!mapHelper.hasRouteMarkers) {
                                ViewUtils.show(binding.fab)
                                ViewUtils.show(binding.contentLayout)
                                ViewUtils.show(binding.placeholderView)
                                mapHelper.setBottomPadding(212)
                                fitMapToRoute(details)
                            }
                        }

                        ViewUtils.show(binding.contentLayout)
                        ViewUtils.show(binding.placeholderView)

                        val order = details.order
                        val driver = details.driver
                        val restaurant = details.restaurant
                        val address = details.deliveryAddress

                        // Rebuilds from scratch in a fixed order: status and info rows, driver,
                        // order, restaurant contact or divider, order number, menu items each
                        // followed by their customisations, then the bill and payment method.
                        detailsAdapter.clear()
                        // Both rows need the order and the restaurant; if either is missing, the
                        // old items are still replaced and the delivery-time and sheet-state
                        // updates have no target.
                        if (order != null && restaurant != null) {
                            val formatter = AddressFormatter.instance
                            val pickUp = details.serviceType == 1
                            orderSummaryItem = OrderStatusItem(details, null, pickUp)
                            detailsAdapter.add(orderSummaryItem!!)
                            infoItem = EmptyTextItem(false)
                            detailsAdapter.add(infoItem!!)
                        }
                        if (driver != null) {
                            detailsAdapter.add(DriverItem(glide, driver, this))
                        }
                        if (order != null) {
                            detailsAdapter.add(OrderItem(order, this))
                        }
                        val riderAvailable = details.order?.riderAvailable == 1


                        // The contact row needs an orderType other than 1 and both the address and
                        // the restaurant. When any of these is missing, a divider with an 8dp top
                        // margin keeps the spacing.
                        if (details.order?.orderType != 1 && address != null && restaurant != null)
                            detailsAdapter.add(RestaurantContactItem(address, restaurant, riderAvailable))
                        else {
                            val dividerItem = DividerItem(
                                NetworkUtils.dpToPx(this, 0),
                                marginTop = NetworkUtils.dpToPx(this, 8)
                            )
                            detailsAdapter.add(dividerItem)
                        }

                        detailsAdapter.add(OrderNumberItem(orderId, true))

                        // Only the first variant's name is shown for each menu item; further
                        // variants are not listed.
                        details.items?.let { items ->
                            for (itemDto in items) {
                                val quantity = orZero(itemDto.quantity)
                                val variantDto = itemDto.variants?.items?.firstOrNull()
                                val variantName = variantDto?.name
                                detailsAdapter.add(
                                    MenuItemItem(
                                        itemDto,
                                        /* variantName */ variantName,
                                        /* allergiesVisible */ false,
                                        null,
                                        /* serviceType */ details.serviceType
                                    )
                                )

                                // Keeps only categories with at least one selected option. For
                                // example, options with isSelected 1, 0, 1 count 2 and the
                                // category is shown; options 0, 0, or a null option list, count 0
                                // and the category is dropped.
                                itemDto.customiseCategories?.filter { c ->
                                    val selectedOptionsCount = c.items?.filter { i ->
                                        i.isSelected == 1
                                    }?.count() ?: 0
                                    selectedOptionsCount > 0
                                }?.let { categoryDtos ->
                                    if (categoryDtos.isNotEmpty()) {
                                        for (categoryDto in categoryDtos) {

                                            detailsAdapter.add(
                                                CustomiseCategoryItem(
                                                    categoryDto,
                                                    quantity,
                                                    itemDto.isVeg != null
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Copies the order's bill fields into CartBillDetails in the order its
                        // constructor expects. Numeric fields pass through orZero, while coupon,
                        // currency, wallet, user charges and plan flag are passed as they are.
                        val clientFee = orZero(order?.itemTotal)
                        val offer = orZero(order?.offer)
                        val coupon = order?.appliedCoupon
                        val chargesDtos = order?.restaurantCharges ?: emptyList()
                        val totalAmount = orZero(order?.totalPrice)
                        val deliveryCharge = orZero(order?.deliveryCharge)
                        val currency = order?.currencyCode
                        val appliedWallet = order?.appliedWallet
                        val platFormfee = orZero(order?.platformFee)
                        val userCharges = order?.userCharges
                        val planSubscribed = order?.isPlanSubscribed

                        detailsAdapter.add(
                            CartBillItem(
                                true,
                                CartBillDetails(
                                    clientFee,
                                    offer,
                                    coupon,
                                    chargesDtos,
                                    totalAmount,
                                    deliveryCharge,
                                    currency,
                                    appliedWallet,
                                    platFormfee,
                                    userCharges,
                                    planSubscribed
                                )
                            )
                        )

                        val paymentMethod = details.order?.paymentMethod
                        // The payment row is added only when AddressFormatter accepts the method.
                        // The -1 fallback is only there to satisfy the non-null parameter.
                        if (AddressFormatter.isKnownStatus(paymentMethod)) {
                            detailsAdapter.add(PaymentMethodItem(paymentMethod ?: -1))
                        }

                        // Without a rider, the empty layout replaces the driver area, and
                        // serviceType 1 (the same value that sets pickUp above) selects the pickup
                        // texts instead of the delivery ones.
                        if (riderAvailable) {
                            ViewUtils.hide(binding.emptyLayout)
                            binding.fab.show()
                        } else {
                            ViewUtils.show(binding.emptyLayout)
                            binding.fab.hide()

                            if (details.serviceType != 1) {
                                binding.titleText.text = getString(Strings.delivery_title)
                                binding.subtitleText.text = getString(Strings.delivery_subtitle)
                            } else {
                                binding.titleText.text = getString(Strings.pickup_title)
                                binding.subtitleText.text = getString(Strings.pickup_subtitle)
                            }
                        }
                    }
                }
            }

            Status.ERROR -> {
                // Network failures reuse the offline view, whose retry button calls
                // fetchOrderDetails(true). Other errors go to handleError with the primary button,
                // and the flipper is hidden.
                if (resource.isNetworkError) {
                    ViewUtils.show(binding.viewFlipper)
                    binding.viewFlipper.displayedChild = 1
                    binding.fab.hide()
                    animateNavigateButton(false)
                } else {
                    handleError(resource.error, binding.primaryButton)
                    ViewUtils.hide(binding.viewFlipper)
                }
            }
        }
    }

    /**
     * Driven by the view model's cancel request. On success the caller gets RESULT_OK with the
     * order id, a toast confirms it and the screen finishes; on error loading ends and the error
     * is shown.
     */
    private fun onCancelResult(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                showLoading()
            }

            Status.SUCCESS -> {
                val result = Intent()
                result.putExtra(EXTRA_ORDER_ID, orderId)
                setResult(Activity.RESULT_OK, result)
                hideLoading()
                NetworkUtils.showToast(this, Strings.cancelSuccessMessage)
                finish()
            }

            Status.ERROR -> {
                hideLoading()
                handleError(resource.error, binding.primaryButton)
            }
        }
    }

    /**
     * Shows a one-button confirmation dialog built from a layout once the action succeeds; the
     * dialog builder is given the activity's lifecycle.
     */
    private fun onActionResult(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                showLoading()
            }

            Status.SUCCESS -> {
                hideLoading()
                val view = View.inflate(this, ResourceIds.confirmation_dialog, null)
                AppAlertDialogBuilder(this, lifecycle)
                    .setView(view)
                    .setPositiveButton(Strings.alertOk, null)
                    .create()
                    .show()
            }

            Status.ERROR -> {
                hideLoading()
                handleError(resource.error, binding.primaryButton)
            }
        }
    }

    /**
     * Ignores null updates and refreshes the kept status row in place; before the first successful
     * load, orderSummaryItem is null and the update is dropped.
     */
    private fun onDeliveryUpdate(progress: OrderDeliveredAt?) {
        progress ?: return
        orderSummaryItem?.setDeliveredAt(progress)
        orderSummaryItem?.notifyChanged()
    }

    /**
     * This is where loading starts: mapHelper must be set before observers run, because the route,
     * driver and details handlers all draw on it.
     */
    override fun onMapReady(map: GoogleMap) {
        mapHelper = DeliveryMapView(map, this)
        observeViewModel()
        fetchOrderDetails(true)
    }

    override fun onBackPressed() {
        // Back first collapses an expanded sheet and scrolls the list to the top. Only a second
        // press, or one made while the sheet is not expanded, leaves the screen.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.recyclerView.scrollToPosition(0)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        orderId = intent.getLongExtra(EXTRA_ORDER_ID, -1L)

        // Shows the offline child early, but only picks the child; the flipper's visibility is not
        // changed here.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            binding.viewFlipper.displayedChild = 1
        }

        // The bottom sheet is set up after the listeners and the map; the map callback can only
        // arrive asynchronously after onCreate returns, by which point bottomSheetBehavior is set.
        setupListeners()
        setupMap()
        setupBottomSheet()
        setupDetailsList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback registered in setupListeners and stops the map helper's
        // animation if the map was ever ready.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        if (::mapHelper.isInitialized) {
            mapHelper.stopAnimation()
        }
    }

    /**
     * Opens the confirmation dialog; the order argument is not used, because
     * onCancelOrderConfirmed cancels this screen's orderId.
     */
    override fun cancelOrder(order: OrderDto) {
        AppAlertDialogBuilder(this, lifecycle)
            .setTitle(Strings.cancelOrderTitle)
            .setPositiveButton(Strings.cancelOrderYes, onCancelOrderConfirmed)
            .setNegativeButton(Strings.cancelOrderNo, null)
            .create()
            .show()
    }

    override fun viewDetails(order: OrderDto) {
        userNavigator.openOrderDetails(this, order.orderId)
    }

    private fun onNavigateBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Re-fits the camera to the route markers, passing true where the first fit in fitMapToRoute
     * passes false.
     */
    private fun onCenterMapClicked(view: View) {
        mapHelper.fitCameraToMarkers(true)
    }

    private fun onRetryClicked(view: View) {
        fetchOrderDetails(true)
    }

    companion object {

        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * Builds the launch intent with the order id under the key onCreate reads; starting the
         * activity any other way leaves orderId at -1.
         */
        fun newIntent(context: Context, orderId: Long): Intent {
            return Intent(context, OrderTrackingActivity::class.java)
                .putExtra(EXTRA_ORDER_ID, orderId)
        }
    }
}
