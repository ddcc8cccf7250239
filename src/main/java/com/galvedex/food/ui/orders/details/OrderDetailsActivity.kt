/*
 * Shows the details of one order on a screen whose flipper switches between four children: 0 for a
 * generic error, 1 for a network error, 2 for loading and 3 for the content. onCreate binds the
 * layout, wires the buttons, creates the adapter and subscribes to the view model before it asks
 * for the order, so the list exists before any result comes in. A successful load appends a header
 * and then the detail rows to one GroupAdapter. Reorder, favorite toggling and the rating screen's
 * result are handled by observers and callbacks that act on that same adapter and binding.
 */
package com.galvedex.food.ui.orders.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.xwray.groupie.GroupAdapter;
import app.ui.base.InjectableActivity;
import app.food.adapters.CartBillItem;
import app.binding.FragmentCartBinding;
import utils.isNetworkAvailable;
import extensions.isRecyclerReady;
import app.util.isTrue;
import app.util.orFalse;
import utils.dpToPx;
import app.util.showMessage;
import app.util.toDoubleOrZero;
import app.util.toIntOrZero;
import app.util.toInt;
import pricing.PriceFormatter;
import app.navigation.UserNavigator;
import app.network.errors.isNetworkError;
import app.orderdetails.items.CustomiseCategoryItem;
import app.orderdetails.items.MenuItemItem;
import app.orderdetails.items.OrderHeaderItem;
import app.orderdetails.items.OrderNumberItem;
import app.orderdetails.items.OrderStatusItem;
import app.orderdetails.items.PaymentMethodItem;
import app.orderdetails.items.RatingItem;
import app.orderdetails.items.RestaurantContactItem;
import app.notifications.AddressFormatter;
import app.res.ColorRes;
import app.res.Plurals;
import app.res.Strings;
import food.restaurant.menuitems.DividerItem;

import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.CartBillDetails;
import com.galvedex.data.models.food.network.RatingDto;
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.orders.rating.OrderRatingActivity;

class OrderDetailsActivity : InjectableActivity(), RatingItem.RateOrderListener, MenuItemItem.FavoriteListener {

    companion object {

        /**
         * The id is stored under "EXTRA_ORDER_ID", the same key the orderId property reads, so
         * both places must change together.
         */
        fun createIntent(context: Context, orderId: Long): Intent {
            return Intent(context, OrderDetailsActivity::class.java)
                .putExtra("EXTRA_ORDER_ID", orderId)
        }
    }


    /**
     * This is read only when the primary button is tapped, so it must be assigned before that tap
     * or Kotlin throws for an uninitialized lateinit.
     */
    lateinit var userNavigator: UserNavigator

    /**
     * The view model is created on first access, which happens in observeViewModel after
     * super.onCreate has run.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(OrderDetailsViewModel::class.java)
    }

    /**
     * If the extra is missing this is -1, and that value goes unchecked to getOrderDetails,
     * reorder, openOrderHelp and OrderNumberItem.
     */
    private val orderId by lazy {
        intent.getLongExtra("EXTRA_ORDER_ID", -1L)
    }

    private lateinit var binding: FragmentCartBinding
    private lateinit var detailsAdapter: GroupAdapter<Any>

    /**
     * This is assigned only when renderDetails finds a rateable order, which is why
     * onActivityResult checks isInitialized before using it.
     */
    private lateinit var orderRatingItem: RatingItem

    /**
     * This uses the id that the rating row hands in, not the activity's orderId, and request code
     * 114 links the launch to onActivityResult.
     */
    override fun onRateOrder(orderId: Long) {
        val intent = OrderRatingActivity.createIntent(this, orderId)
        // 114 is the rating request code
        startActivityForResult(intent, 114)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 114 && resultCode == Activity.RESULT_OK) {
            val rating = data?.getParcelableExtra<RatingDto>("EXTRA_RATING")
            // The new rating is shown in place only when the rating screen returned one and a
            // rating row exists; otherwise the result is dropped.
            if (rating != null && ::orderRatingItem.isInitialized) {
                orderRatingItem.setRating(rating)
                orderRatingItem.notifyChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCartBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupListeners()
        setupRecyclerView()
        // Observers are attached before refreshOrder, so the LOADING emission from the first
        // request already reaches the flipper.
        observeViewModel()
        refreshOrder()
    }

    private fun refreshOrder() {
        // When offline, no request is made and the network error child is shown; the error view's
        // retry button comes back here.
        if(isNetworkAvailable()){
            viewModel.getOrderDetails(orderId)
        } else {
            // child 1: network error state
            binding.flipper.displayedChild = 1
        }
    }

    private fun observeViewModel() {
        // A null resource is ignored. Otherwise the status picks the flipper child, and only a
        // non-network error is passed on to handleError.
        viewModel.orderDetails.observe(this) { resource ->
            when {
                resource == null -> return@observe
                resource.status is Status.LOADING -> {
                    // child 2: loading state
                    binding.flipper.displayedChild = 2
                }
                resource.status is Status.ERROR -> {
                    when {
                        resource.isNetworkError -> {
                            binding.flipper.displayedChild = 1
                        }
                        else -> {
                            // child 0: generic error state
                            binding.flipper.displayedChild = 0
                            handleError(
                                    /* errorResource */ resource.error,
                                    /* targetView */ binding.primaryButton
                            )
                        }
                    }
                }
                resource.status is Status.SUCCESS -> {
                    // child 3: order details
                    binding.flipper.displayedChild = 3
                    // When data is null, the content child is shown but no rows are added.
                    resource.data?.apply {
                        // The header row is added first, so it sits above every row that
                        // renderDetails appends.
                        showSummary(this)
                        renderDetails(this)
                    }
                }
            }
        }
        viewModel.reorderLiveData.observe(this) { resource ->
            when {
                resource == null -> return@observe
                resource.status is Status.LOADING -> showLoading()
                resource.status is Status.ERROR -> {
                    hideLoading()
                    handleError(
                        /* errorResource */ resource.error,
                        /* targetView */ binding.primaryButton
                    )
                }
                resource.status is Status.SUCCESS -> {
                    hideLoading()
                    // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity already on the stack
                    // is brought to the front, and the extra asks it for tab index 2.
                    val intent = Intent(this, MainActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("KEY_TAB_INDEX", 2)

                    startActivity(intent)
                }
            }
        }
        // The data is a pair of menu item id and new favorite flag. Every adapter position is
        // scanned, and each MenuItemItem whose id matches gets the flag as an Int, is redrawn and
        // shows a message.
        viewModel.favoriteLiveData.observe(this) { resource ->
            when {
                resource == null -> return@observe
                resource.status is Status.LOADING -> showLoading()
                resource.status is Status.SUCCESS -> {
                    hideLoading()
                    (0 until detailsAdapter.itemCount)
                        .forEach { position ->
                            if (detailsAdapter.getItem(position) is MenuItemItem) {
                                val menuItem = detailsAdapter.getItem(position) as MenuItemItem
                                if (menuItem.menuItem.id == resource.data?.first) {
                                    // A null second value goes through orFalse, so it is stored as
                                    // false converted by toInt.
                                    menuItem.menuItem.isFavorite = resource.data?.second.orFalse().toInt()
                                    menuItem.notifyChanged()
                                    if (resource.data?.second == true) {
                                        binding.recyclerView.showMessage(getString(Strings.favoriteAdded))
                                    } else {
                                        binding.recyclerView.showMessage(getString(Strings.favoriteRemoved))
                                    }
                                }
                            }
                        }
                }
                resource.status is Status.ERROR -> {
                    hideLoading()
                    handleError(
                        /* errorResource */ resource.error,
                        /* targetView */ binding.primaryButton
                    )
                }
            }
        }
    }

    private fun showSummary(orderResponse: OrderDetailsResponse) {
        // If the response has no order or no orderId, Kotlin's nullable toString gives the text
        // "null" here.
        val title = getString(
            Strings.orderTitleFormat,
            orderResponse.order?.orderId.toString()
        )
        // This sums the item quantities. For example, quantities 2 and 3 give 5, which both picks
        // the plural form and fills it in. The result goes through toIntOrZero before it is used.
        val totalAmount = orderResponse.items?.sumBy { item ->
            item.quantity.toIntOrZero()
        }.toIntOrZero()
        val summary = getString(
            Strings.itemsSummaryFormat,
            resources.getQuantityString(Plurals.items, totalAmount, totalAmount.toString()),
            PriceFormatter.formatPrice(orderResponse.order?.totalPrice.toDoubleOrZero(),currencyCode = orderResponse.order?.currencyCode)
        )
        detailsAdapter.add(OrderHeaderItem(title, summary))
    }

    private fun renderDetails(orderResponse: OrderDetailsResponse) {
        // If the order, the delivery address or the restaurant is missing, nothing below is added,
        // and only the header from showSummary stays visible.
        val order = orderResponse.order ?: return
        val deliveryAddressDto = orderResponse.deliveryAddress ?: return
        val restaurant = orderResponse.restaurant ?: return

        detailsAdapter.add(OrderStatusItem(order))
        detailsAdapter.add(DividerItem(dpToPx(12), ContextCompat.getColor(this, ColorRes.divider)))
        detailsAdapter.add(RestaurantContactItem(deliveryAddressDto,restaurant, true))
        detailsAdapter.add(DividerItem(dpToPx(12), ContextCompat.getColor(this, ColorRes.divider)))
        // status 4: delivered order, can be rated
        if (order.status == 4) {
            orderRatingItem = RatingItem(orderResponse.order?.rating, order.orderId ?: -1L, this, orderResponse.order?.type == 1)
            detailsAdapter.add(orderRatingItem)
            detailsAdapter.add(DividerItem(dpToPx(12), ContextCompat.getColor(this, ColorRes.divider)))
        }
        // The number row uses the id from the intent, not the orderId from the response.
        detailsAdapter.add(OrderNumberItem(orderId, false))
        orderResponse.items?.forEachIndexed { index, menuItem ->
            val quantity = menuItem.quantity.toIntOrZero()
            // Only the first variant's name is shown for each item.
            val variantName = menuItem.variants?.items?.firstOrNull()?.name
            detailsAdapter.add(MenuItemItem(menuItem, /* variantName */ variantName, /* showActions */ true, /* favoriteListener */ this, /* serviceType */ orderResponse.serviceType))
            // A category row is added only if at least one of its items is selected. For example,
            // A with two selected and B with none adds one row, for A. Each row gets the item's
            // quantity and is indented whenever isVeg is non-null.
            menuItem.customiseCategories
                ?.filter { category ->
                    category.items?.count { it.isSelected.isTrue() }.toIntOrZero() > 0
                }
                .takeIf { !it.isNullOrEmpty() }
                ?.forEach { customiseCategory ->
                    detailsAdapter.add(
                        CustomiseCategoryItem(
                            /* customiseCategory */ customiseCategory,
                            /* quantity */ quantity,
                            /* indented */ menuItem.isVeg != null
                        )
                    )
                }
        }
        detailsAdapter.add(
            DividerItem(
                dpToPx(12),
                ContextCompat.getColor(this, ColorRes.divider),
                marginBottom = dpToPx(12)
            )
        )
        detailsAdapter.add(
                CartBillItem(
                        false,
                        CartBillDetails(
                                itemTotal = order.itemTotal.toDoubleOrZero(),
                                discount = order.offer.toDoubleOrZero(),
                                appliedCoupon = order.appliedCoupon,
                                restaurantCharges = order.restaurantCharges.orEmpty(),
                            total = order.totalPrice.toDoubleOrZero(),
                            deliveryCharges = order.deliveryCharge.toDoubleOrZero(),
                            currencyCode = order.currencyCode,
                                appliedWallet = order.appliedWallet,
                            platformFee = order.platformFee.toDoubleOrZero(),
                            userCharges = order.userCharges,
                            isPlanSubscribed = order.isPlanSubscribed
                        )
                )
        )
        // The payment method row appears only when AddressFormatter.isKnownStatus accepts the
        // value; the -1 fallback applies only if a null gets past that check.
        if (AddressFormatter.isKnownStatus(order.paymentMethod)) {
            detailsAdapter.add(PaymentMethodItem(order.paymentMethod ?: -1))
        }
        // This closing divider is the only one created without an explicit color.
        detailsAdapter.add(DividerItem(dpToPx(12), marginBottom = dpToPx(20)))
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.primaryButton.setOnClickListener { userNavigator.openOrderHelp(this, orderId) }
        // The reorder result is handled by the reorderLiveData observer, which opens MainActivity
        // on success.
        binding.secondaryButton.setOnClickListener {
            // Reorder is sent only when isNetworkAvailable reports a connection. Otherwise the tap does
            // nothing here.
            if (isNetworkAvailable()) {
                viewModel.reorder(orderId)
            }
        }
        binding.errorView.setButtonClickListener { refreshOrder() }
    }

    private fun setupRecyclerView() {
        detailsAdapter = GroupAdapter()
        binding.recyclerView.adapter = detailsAdapter
    }

    override fun onFavoriteChanged(menuId: Long, isFavorite: Boolean) {
        // A favorite change is sent to the view model only while isRecyclerReady returns true;
        // otherwise it is ignored.
        if (binding.recyclerView.isRecyclerReady())
            viewModel.favoriteMenuItem(menuId, isFavorite)
    }

}
