/*
 * Builds and drives the account screen: a Groupie list holding an optional profile header, the
 * user's current orders, a fixed menu and a logout row, or a guest view when the user is not
 * signed in. Taps on the rows lead to other activities, to navigator calls, to a camera-permission
 * flow for QR scanning, or to a logout confirmation. AccountViewModel supplies the profile, logout
 * state and shop lookups, while the activity-scoped MainViewModel supplies orders and the inbox
 * count. The Glide handle is set in onCreate and the view binding lives from onCreateView to
 * onDestroyView, and every list build runs between those two points.
 */
package app.accountscreen

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.xwray.groupie.Item
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import app.binding.AccountBinding
import app.common.AppSettingsDialogs
import app.common.GlideRequests
import app.common.GlideRequestsProvider
import app.common.LegalUrls
import core.AdsManager
import config.ServiceConfig
import app.injection.LoginNavigator
import logging.Logger
import app.navigation.UserNavigator
import app.network.errors.isNetworkError
import permissions.dispatcher.PermissionRequest
import app.res.ColorRes
import app.res.DrawableRes
import app.res.Layouts
import app.res.Strings
import app.scanner.ScanResultParser
import app.ui.base.InjectableLoadingFragment
import app.utils.PermissionUtils
import utils.dpToPx
import utils.isNetworkAvailable
import com.core.ui.custom.AppAlertDialogBuilder
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.food.ui.account.AccountViewModel
import com.galvedex.food.ui.favouriteDishes.FavouriteDishesActivity
import com.galvedex.food.ui.main.MainActivity
import com.galvedex.food.ui.main.MainViewModel
import com.galvedex.food.ui.orders.past.PastOrdersActivity
import com.galvedex.food.ui.orders.tracking.OrderTrackingActivity
import com.galvedex.food.ui.qrScanner.QrScannerActivity
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity
import com.galvedex.food.ui.savedrestaurants.SavedRestaurantsActivity
import food.restaurant.menuitems.DividerItem
import list.adapters.DrawableTextCountItem
import list.adapters.OrderDetailsItem
import list.adapters.ProfileItem
import ui.menu.items.SectionTitleItem

/**
 * Also serves as the profile row's click listener, so tapping the header opens profile editing
 * through onProfileClick.
 */
internal class AccountFragment : InjectableLoadingFragment(), ProfileItem.ProfileClickListener {
    internal lateinit var userNavigator: UserNavigator
    internal lateinit var foodNavigator: LoginNavigator
    private lateinit var glide: GlideRequests
    /**
     * Scoped to this fragment, so it holds the profile, logout and shop-lookup state for this
     * screen only.
     */
    private val accountViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
    }
    /**
     * Scoped to the host activity, so order and inbox state is shared with the activity and other
     * fragments it hosts.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
    }
    /**
     * Non-null only while the view exists, and the `!!` accesses below rely on that.
     */
    private var binding: AccountBinding? = null
    private var profileItem: ProfileItem? = null
    private val adapter = GroupAdapter<Any>()
    /**
     * Holds the orders shown in the current-order section and only grows inside
     * refreshAccountList, so callers clear it before a rebuild.
     */
    private val orders: MutableList<OrderDetailsResponse> = ArrayList()
    /**
     * Built lazily because getString needs the fragment attached, and reused on every rebuild so a
     * count set on an item carries over. The second label depends on ServiceConfig.isFoodService,
     * choosing the restaurants text over the shops text.
     */
    private val menuItems by lazy {
        listOf(
            DrawableTextCountItem(getString(Strings.account_btn_past_orders), DrawableRes.ic_past_orders, BADGE_PAST_ORDERS),
            DrawableTextCountItem(if (ServiceConfig.isFoodService()) getString(Strings.account_btn_saved_restaurants) else getString(
                Strings.account_btn_saved_shops
            ), DrawableRes.ic_delivery, BADGE_DELIVERY),
            DrawableTextCountItem(getString(Strings.account_btn_favourites), DrawableRes.ic_favourites, BADGE_FAVOURITES),
            DrawableTextCountItem(getString(Strings.account_btn_manage_addresses), DrawableRes.ic_addresses, BADGE_MANAGE_ADDRESSES),
            DrawableTextCountItem(getString(Strings.account_btn_wallet), DrawableRes.ic_wallet, BADGE_WALLET),
            DrawableTextCountItem(getString(Strings.account_btn_scan_qr_code), DrawableRes.ic_qr, BADGE_SCAN_QR_CODE),
            DrawableTextCountItem(getString(Strings.account_btn_refer_and_earn), DrawableRes.ic_refer, BADGE_REFER_AND_EARN),
            DrawableTextCountItem(getString(Strings.account_btn_help_and_support), DrawableRes.ic_help, BADGE_HELP),
            DrawableTextCountItem(getString(Strings.faq_label_faq), DrawableRes.ic_faq, BADGE_FAQ),
            DrawableTextCountItem(getString(Strings.account_btn_privacy_policy), DrawableRes.ic_privacy, BADGE_PRIVACY)
        )
    }

    override fun getLayoutId() = Layouts.fragment_account

    /**
     * Registers all LiveData observers against viewLifecycleOwner, so they stop when the view is
     * destroyed and are added again for each new view.
     */
    private fun observeViewModels() {
        // Fails early if the navigator was not injected
        foodNavigator

        accountViewModel.apply {
            shopAvailability.observe(viewLifecycleOwner) { onRestaurantLoaded(it) }
            logoutStatus.observe(viewLifecycleOwner) { onLogoutState(it) }
        }

        mainViewModel.apply {
            // Finds the menu item whose badge id matches BADGE_ORDERS, stores the count on it and
            // asks the adapter to redraw just that row.
            observeInboxCount().observe(viewLifecycleOwner) { value ->
                val item = menuItems.firstOrNull { it.badgeRes == BADGE_ORDERS }
                item?.let {
                    it.setCount(value)
                    it.notifyChanged()
                }
            }
            // Orders go through onOrdersLoaded, which rebuilds the whole list.
            observeAccountOrders().observe(viewLifecycleOwner) { onOrdersLoaded(it) }
        }
    }

    /**
     * Handles the result of checkShopAvailability, started either by a scanned QR code or by the
     * restaurant id returned from QrScannerActivity.
     */
    private fun onRestaurantLoaded(resource: Resource<out Any?>) {
        resource.run {
            when (status) {
                Status.LOADING -> {
                    showLoading()
                }
                Status.SUCCESS -> {
                    hideLoading()
                    // On success the payload is read as the restaurant id, and a null id hides the
                    // spinner without opening any screen.
                    val restaurantId = data as Long?
                    restaurantId?.let {
                        RestaurantDetailsActivity.start(requireContext(), it)
                    }
                }
                Status.ERROR -> {
                    hideLoading()
                    handleError(error, binding!!.rvAccount)
                }
            }
        }
    }

    /**
     * Follows the logout request started in onLogoutConfirmed.
     */
    private fun onLogoutState(resource: Resource<out Any?>) {
        resource.run {
            when (status) {
                Status.LOADING -> {
                    showLoading()
                }
                Status.SUCCESS -> {
                    hideLoading()
                    // The login screen opens first, then finishAffinity closes this activity and
                    // the ones beneath it in the task so that back navigation cannot return to the
                    // signed-in screens.
                    foodNavigator.openLoginScreen(requireContext())
                    requireActivity().run {
                        finishAffinity()
                        setResult(Activity.RESULT_CANCELED)
                    }
                }
                Status.ERROR -> {
                    hideLoading()
                    handleError(error, binding!!.rvAccount)
                }
            }
        }
    }

    /**
     * On success the resource's own list is not read: the rebuild copies mainViewModel.orders
     * instead.
     */
    private fun onOrdersLoaded(it: Resource<List<OrderDetailsResponse>>?) {
        it ?: return
        if (it.status == Status.SUCCESS) {
            // Both are emptied because refreshAccountList appends to orders rather than replacing
            // them.
            orders.clear()
            adapter.clear()
            refreshAccountList()
        } else if (it.status == Status.ERROR) {
            // Network failures are only logged, which keeps the error UI off screen while the
            // device is offline.
            if (it.isNetworkError()) {
                Logger.e(it.toString())
            } else {
                handleError(it.error, binding!!.rvAccount)
            }
        }
    }

    /**
     * The flipper's first child holds the account list and the second the guest view. A guest
     * therefore gets no item update, although the adapter is still attached.
     */
    private fun refreshAccountList() {
        if (mainViewModel.isGuest()) {
            binding!!.flipper.displayedChild = 1
        } else {
            binding!!.flipper.displayedChild = 0
            // Copies the shared orders into the local list, which buildItems reads next.
            if (mainViewModel.orders.isNotEmpty()) orders.addAll(mainViewModel.orders)
            adapter.update(buildItems())
        }

        // Reattaching is needed after a new view is created, since the RecyclerView belongs to the
        // current binding.
        binding!!.rvAccount.adapter = adapter

        adapter.apply {
            // Menu rows are routed by their badge id. Order rows open tracking, and profile rows
            // are handled by their own listener.
            setOnItemClickListener { item: Item<*>, _: View ->
                when (item) {
                    is DrawableTextCountItem -> {
                        onMenuItemSelected(item.badgeRes)
                    }
                    is OrderDetailsItem -> {
                        // A missing order falls back to -1 as the id passed to tracking.
                        val orderId = item.orderDetails.order?.orderId ?: -1L
                        val intent = OrderTrackingActivity.newIntent(requireContext(), orderId)
                        // Started from the activity, so the result arrives in the host activity's
                        // onActivityResult, and the REQUEST_CODE_ORDER_TRACK branch below runs
                        // only if the activity passes it on.
                        requireActivity().startActivityForResult(intent, REQUEST_CODE_ORDER_TRACK)
                    }
                }
            }
        }
    }

    /**
     * Example: with a profile and two orders the list has profile, title, two order rows, divider,
     * ten menu rows, divider and logout, giving 17 groups; with neither it has 12.
     */
    private fun buildItems(): ArrayList<Group> {
        val data = ArrayList<Group>()
        // The profile item is kept in a field so that a result from profile editing can update it
        // in place.
        accountViewModel.profile?.let {
            profileItem = ProfileItem(glide, it, this, true)
            data.add(profileItem!!)
        }
        // The title and the trailing divider appear only when there is at least one order, so an
        // empty order list leaves no empty section.
        if (orders.isNotEmpty()) {
            data.add(SectionTitleItem(getString(Strings.label_current_order)))
        }
        for (order in orders) data.add(OrderDetailsItem(glide, order))
        if (orders.isNotEmpty()) {
            data.add(
                DividerItem(
                    requireContext().dpToPx(12),
                    ContextCompat.getColor(requireContext(), ColorRes.divider)
                )
            )
        }
        data.addAll(menuItems)
        data.add(
            DividerItem(
                requireContext().dpToPx(12),
                ContextCompat.getColor(requireContext(), ColorRes.divider)
            )
        )
        // Logout is created fresh on each build and sits apart from menuItems after its own
        // divider.
        data.add(DrawableTextCountItem(getString(Strings.account_btn_logout), DrawableRes.ic_logout, BADGE_LOGOUT))
        return data
    }

    private fun refreshOrdersIfLoggedIn() {
        // Orders are fetched only when PermissionUtils allows it and the user is not a guest.
        if (PermissionUtils.isAllowed(this) && !mainViewModel.isGuest()) {
            mainViewModel.fetchCurrentAccountOrders()
        }
    }

    private fun bindListeners() {
        binding!!.header.setButtonClickListener { onProfileButtonClick(it) }
    }

    /**
     * Records the login destination in the view model before the login screen opens, so the flow
     * can return to the profile after sign-in.
     */
    private fun onProfileButtonClick(it: View?) {
        accountViewModel.redirectTo(LoginDestination.FOOD_MAIN_PROFILE)
        startActivity(foodNavigator.getLoginIntent(requireActivity()))
    }

    /**
     * Maps a badge id to an action. Ids without a branch do nothing.
     */
    private fun onMenuItemSelected(i: Int) {
        when (i) {
            BADGE_FAVOURITES -> {
                startActivity(Intent(requireActivity(), FavouriteDishesActivity::class.java))
            }
            BADGE_DELIVERY -> {
                startActivity(Intent(requireActivity(), SavedRestaurantsActivity::class.java))
            }
            BADGE_PAST_ORDERS -> {
                startActivity(Intent(requireActivity(), PastOrdersActivity::class.java))
            }
            BADGE_MANAGE_ADDRESSES -> {
                // Started for a result so that a successful address change refreshes the main view
                // model in onActivityResult.
                startActivityForResult(
                    userNavigator.getManageAddressesIntent(requireActivity()),
                    REQUEST_CODE_MANAGE_ADDRESS
                )
            }
            BADGE_WALLET -> {
                userNavigator.openWallet(requireActivity())
            }
            BADGE_REFER_AND_EARN -> {
                userNavigator.openReferAndEarn(requireActivity())
            }
            BADGE_FAQ -> {
                userNavigator.openFaq(requireActivity())
            }
            BADGE_HELP -> {
                userNavigator.openHelpAndSupport(requireActivity())
            }
            BADGE_PRIVACY -> {
                userNavigator.openPrivacyPolicy(
                    requireActivity(),
                    getString(Strings.account_btn_privacy_policy),
                    LegalUrls.instance.privacyPolicyUrl(AdsManager.getLanguage())
                )
            }
            BADGE_TERMS -> {
                userNavigator.openTerms(requireActivity())
            }
            BADGE_ABOUT -> {
                userNavigator.openAbout(requireActivity())
            }
            BADGE_SCAN_QR_CODE -> {
                // Goes through the camera permission helper, which ends in openQrScanner,
                // showDeniedToast or handlePermissionRequest on this fragment.
                CameraPermissionKt.requestCameraPermission(this)
            }
            BADGE_LOGOUT -> {
                // Tied to this fragment's lifecycle, and only the positive button leads to a
                // logout.
                AppAlertDialogBuilder(requireActivity(), this.lifecycle)
                    .setTitle(Strings.account_logout_title)
                    .setPositiveButton(Strings.account_btn_logout) { dialog, which -> onLogoutConfirmed(dialog, which) }
                    .setNegativeButton(Strings.cancel, null)
                    .create().show()
            }
        }
    }

    /**
     * Logout is skipped without any message when there is no network.
     */
    private fun onLogoutConfirmed(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        if (requireActivity().isNetworkAvailable()) {
            accountViewModel.logout()
        }
    }

    /**
     * A QR scan result is checked first, and only when the parser returns null is the result
     * matched against this fragment's request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val scanResult = ScanResultParser.parse(requestCode, resultCode, data)
        if (scanResult != null) {
            val contents = scanResult.contents()
            // Only non-blank strings made solely of digits are turned into a shop id, so text
            // content from a scan is ignored.
            if (!contents.isNullOrBlank() && TextUtils.isDigitsOnly(contents)) {
                if (requireActivity().isNetworkAvailable()) {
                    accountViewModel.checkShopAvailability(contents.toLong())
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                // After a successful edit the profile row is refreshed in place rather than the
                // whole list being rebuilt.
                REQUEST_CODE_USER_PROFILE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val profile = accountViewModel.profile
                        if (profile != null) {
                            profileItem?.setProfile(profile)
                            profileItem?.notifyChanged()
                        }
                    }
                }
                REQUEST_CODE_MANAGE_ADDRESS -> {
                    if (resultCode == Activity.RESULT_OK) {
                        mainViewModel.refresh()
                    }
                }
                // Drops the finished order from the shared list and asks MainActivity to refresh.
                // A host of any other type is swallowed by the catch.
                REQUEST_CODE_ORDER_TRACK -> {
                    if (resultCode == Activity.RESULT_OK) {
                        data?.takeIf { it.hasExtra("EXTRA_ORDER_ID") }?.let { intent ->
                            val orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1L)
                            mainViewModel.removeAccountOrder(orderId)
                            try {
                                (activity as MainActivity).refreshOrders(orderId)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
                // QrScannerActivity returns the restaurant id as a string extra, which is then
                // converted to a Long for the lookup.
                REQUEST_CODE_RESTAURANT -> {
                    if (resultCode == Activity.RESULT_OK) {
                        data?.takeIf { it.hasExtra("EXTRA_RESTAURANT_ID") }?.let { intent ->
                            val restaurantId = intent.getStringExtra("EXTRA_RESTAURANT_ID")
                            if (requireActivity().isNetworkAvailable() && restaurantId != null) {
                                accountViewModel.checkShopAvailability(restaurantId.toLong())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Started for the result that REQUEST_CODE_USER_PROFILE handles.
     */
    override fun onProfileClick() {
        startActivityForResult(
            userNavigator.getEditProfileIntent(requireActivity()),
            REQUEST_CODE_USER_PROFILE
        )
    }

    /**
     * The id is not used: the list is rebuilt from mainViewModel.orders after the local orders and
     * adapter are cleared.
     */
    fun onOrderPlaced(id: Long) {
        orders.clear()
        adapter.clear()
        refreshAccountList()
    }

    /**
     * Opens the app settings dialog, with the permission rationale text and request code
     * REQUEST_CODE_OPEN_SETTINGS_LOC.
     */
    fun openAddressSelection() {
        AppSettingsDialogs.showSettingsDialogForFragment(
            this,
            Strings.settings_permission_rationale,
            REQUEST_CODE_OPEN_SETTINGS_LOC
        )
    }

    /**
     * The scanner's result comes back under REQUEST_CODE_RESTAURANT.
     */
    fun openQrScanner() {
        startActivityForResult(QrScannerActivity.createIntent(requireContext()), REQUEST_CODE_RESTAURANT)
    }

    fun showDeniedToast() {
        Toast.makeText(requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Continues the pending permission request without showing a rationale.
     */
    fun handlePermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Glide is obtained here because buildItems, first called from onViewCreated, passes it to the
     * profile and order items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        glide = GlideRequestsProvider.getGlideRequests(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the view from being held after it is destroyed, so binding
        // calls made after this point fail.
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hands the grant results to the camera permission helper so it can call the matching
        // fragment callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CameraPermissionKt.handlePermissionResult(
            this, requestCode, grantResults
        )
    }

    /**
     * The fetch is started first and the list is then built from the orders cached so far. The
     * observers registered last rebuild the list once new orders arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshOrdersIfLoggedIn()
        refreshAccountList()
        bindListeners()
        observeViewModels()
    }

    /**
     * Request codes identify which started activity a result belongs to, and badge ids identify
     * the row that was tapped.
     */
    companion object {
        private const val REQUEST_CODE_USER_PROFILE = 113
        private const val REQUEST_CODE_MANAGE_ADDRESS = 103
        private const val REQUEST_CODE_ORDER_TRACK = 108
        private const val REQUEST_CODE_RESTAURANT = 120
        private const val REQUEST_CODE_OPEN_SETTINGS_LOC = 106
        /**
         * Shares the value 9 with BADGE_TERMS.
         */
        private const val BADGE_ORDERS = 9
        private const val BADGE_PAST_ORDERS = 0
        private const val BADGE_DELIVERY = 1
        private const val BADGE_MANAGE_ADDRESSES = 2
        private const val BADGE_WALLET = 3
        private const val BADGE_REFER_AND_EARN = 4
        private const val BADGE_HELP = 5
        private const val BADGE_FAQ = 6
        private const val BADGE_PRIVACY = 7
        private const val BADGE_LOGOUT = 8
        private const val BADGE_TERMS = 9
        private const val BADGE_ABOUT = 10
        private const val BADGE_SCAN_QR_CODE = 12
        private const val BADGE_FAVOURITES = 11
    }
}
