/*
 * Hosts the app's main screen: a bottom navigation bar that swaps tab fragments through a
 * FragmentSwitcher, plus a pager of the user's current orders shown above the content. Navigation
 * can come from the bottom bar, the launching intent, a later intent or saved state, and each
 * route ends in showFragmentForItem. MainViewModel supplies the orders, cart count and inbox
 * count, which are observed as LiveData and turned into pager items and badges. After any tab
 * change or orders update, updateOrdersVisibility decides whether the pager and its indicator
 * show. Order tracking opens as an activity for result, and a returned order id is removed from
 * the view model.
 */
package com.galvedex.food.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.xwray.groupie.GroupAdapter
import app.ui.base.InjectableActivity
import food.cart.CartFragment
import com.core.ui.custom.AppAlertDialogBuilder
import com.galvedex.data.models.common.Status
import app.accountscreen.AccountFragment
import com.galvedex.food.ui.orders.tracking.OrderTrackingActivity
import app.common.AppSettingsDialogs
import app.common.FragmentSwitcher
import app.binding.MainPagerBinding
import databinding.NotificationDialogBinding
import app.network.errors.isNetworkError
import utils.dpToPx
import app.util.hide
import utils.isConnected
import app.util.isVisible
import app.util.show
import utils.showToast
import home.OrderItem
import home.PermissionHelper
import home.SearchDismissListener
import logging.Logger
import app.nearme.NearMeFragment
import permissions.dispatcher.PermissionRequest
import res.R
import ui.search.SearchFragment

class MainActivity : InjectableActivity(), SearchDismissListener {

    /**
     * Computed once, on first badge use, and used as both the horizontal and vertical offset of
     * the cart and inbox badges.
     */
    private val badgeOffset by lazy {
        dpToPx(4)
    }

    private lateinit var binding: MainPagerBinding

    /**
     * Obtained through ViewModelProvider, so the same MainViewModel instance is kept across
     * configuration changes.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
    }

    private val fragmentNavigator: FragmentSwitcher by lazy {
        FragmentSwitcher(supportFragmentManager, R.id.frlContent)
    }

    private lateinit var notificationDialogBinding: NotificationDialogBinding

    /**
     * Must be assigned by setupOrdersPager before anything calls updateOrdersVisibility, which
     * reads its itemCount.
     */
    private lateinit var currentOrdersAdapter: GroupAdapter<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        binding = MainPagerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        checkNotificationPermission()

        // The pager adapter is created first because restoreTab can reach selectTab, whose
        // updateOrdersVisibility call reads the adapter. The observers are registered before the
        // orders fetch starts.
        setupOrdersPager()
        restoreTab(savedInstanceState)
        setupBottomNav()
        observeViewModel()
        refreshLocationIfEnabled()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun setupOrdersPager() {
        currentOrdersAdapter = GroupAdapter()
        binding.vpCurrentOrders.adapter = currentOrdersAdapter

        // A tapped order opens tracking for result, so onActivityResult can drop that order once
        // tracking reports it finished.
        currentOrdersAdapter.setOnItemClickListener { item, _ ->
            if (item is OrderItem) {
                val order = item.orderDetails.order
                // A missing order still opens tracking, with -1 as the id.
                val orderId = order?.orderId ?: -1L
                val intent = Intent(
                    OrderTrackingActivity.newIntent(this, orderId)
                )
                startActivityForResult(intent, ACTIVITY_OPEN_ORDER_TRACK)
            }
        }

        binding.vpCurrentOrders.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if(binding.indicatorView.isVisible){
                    // With the indicator shown or hidden, the page index is used directly: with 3
                    // orders, page 0 selects dot 0 and page 2 selects dot 2.
                    binding.indicatorView.setSelection(position)
                }else{
                    binding.indicatorView.setSelection(position)
                }
            }
        })
    }

    /**
     * Holds the time of the last back press that only showed the exit prompt. Its starting value
     * of 0 makes the first press show the prompt.
     */
    private var lastBackPressTime = 0L
    override fun onBackPressed() {
        val nowTime = System.currentTimeMillis()
        val backTime = lastBackPressTime
        // Exits only if this press falls within 2000 ms of the last one. For a prompt at 10,000
        // and a press at 11,500, 12,000 > 11,500, so the activity closes. A press at 12,500 shows
        // the prompt again and restarts the window.
        if (backTime + 2000 > nowTime) {
            super.onBackPressed()
        } else {
            showToast(R.string.exit_prompt)
            lastBackPressTime = nowTime
        }
    }

    override fun onResume() {
        super.onResume()
        // The cart count is refreshed every time the screen returns to the front, and its observer
        // in observeViewModel updates the badge.
        viewModel.updateCartCount()
    }

    /**
     * Fetches current orders only when the device is connected and the user is not a guest.
     * Otherwise the pager keeps whatever it already shows.
     */
    private fun refreshLocationIfEnabled() {
        if (this.isConnected()) {
            if (!viewModel.isGuest()) {
                viewModel.fetchCurrentOrders()
            }
        }
    }

    /**
     * Handles intents delivered to a running instance. The tab extra switches tabs, and a missing
     * value falls back to the near-me tab.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.hasExtra(KEY_TAB_INDEX) == true) {
            val tabIndex = intent.getIntExtra(KEY_TAB_INDEX, TAB_NEARME)
            selectTab(tabIndex)
        }

        // Any intent carrying an order id triggers an orders fetch. Tracking opens only when the
        // show-track flag is also true.
        if (intent?.hasExtra(KEY_ORDER_ID) == true) {
            refreshLocationIfEnabled()
            if (intent.getBooleanExtra(KEY_SHOW_TRACK, false)) {
                val orderId = intent.getLongExtra(KEY_ORDER_ID, -1L)
                startActivityForResult(
                    OrderTrackingActivity.newIntent(this, orderId),
                    ACTIVITY_OPEN_ORDER_TRACK
                )
            }
        }
    }

    /**
     * Runtime notification permission exists only from API 33, so older devices skip this. When it
     * is missing, the screen first shows its own dialog before any system request.
     */
    private fun checkNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showNotificationPermissionDialog()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.observeOrders().observe(this) {
            it?.let { res ->
                when (res.status) {
                    Status.SUCCESS -> {
                        // Null data is treated as no orders, which sets the indicator count to 0
                        // and hides the pager.
                        val data = res.data ?: emptyList()
                        binding.indicatorView.count = data.size
                        val items = data.map { OrderItem(it) }
                        currentOrdersAdapter.update(items)
                        updateOrdersVisibility()
                    }

                    Status.ERROR -> {
                        // Network errors are only logged. Any other error goes to handleError,
                        // anchored to the bottom navigation view.
                        if (res.isNetworkError()) {
                            Logger.error(res.toString())
                        } else {
                            handleError(res.error, binding.bottomNavigationView)
                        }
                    }

                    else -> {}
                }
            }
        }

        viewModel.observeCartCount().observe(this) {
            // A count of zero or less removes the cart badge. A positive count shows the number,
            // for example 3 items gives a badge reading 3.
            if (it <= 0) {
                binding.bottomNavigationView.removeBadge(R.id.menuCart)
            } else {
                val badge = binding.bottomNavigationView.getOrCreateBadge(R.id.menuCart)
                badge.backgroundColor = ContextCompat.getColor(this, R.color.colorBadgeBackground)
                badge.number = it
                badge.horizontalOffset = badgeOffset
                badge.verticalOffset = badgeOffset
            }
        }

        viewModel.observeInboxCount().observe(this) {
            if (it <= 0) {
                binding.bottomNavigationView.removeBadge(R.id.menuMore)
            } else {
                val badge = binding.bottomNavigationView.getOrCreateBadge(R.id.menuMore)
                badge.backgroundColor = ContextCompat.getColor(this, R.color.colorBadgeBackground)
                // The inbox badge appears as a plain dot: clearNumber drops any digits, even when
                // the count is, say, 5.
                badge.clearNumber()
                badge.horizontalOffset = badgeOffset
                badge.verticalOffset = badgeOffset
            }

        }
    }

    /**
     * Maps the tab constants to bottom navigation items. An index outside 0 to 3 changes nothing.
     */
    private fun selectTab(index: Int) {
        if (index == TAB_NEARME) {
            binding.bottomNavigationView.selectedItemId = R.id.navigation_near_me
            showFragmentForItem(R.id.navigation_near_me)
        } else if (index == TAB_SEARCH) {
            binding.bottomNavigationView.selectedItemId = R.id.navigation_search
            showFragmentForItem(R.id.navigation_search)
        } else if (index == TAB_FOOD_DELIVERY) {
            // The food-delivery tab index selects the cart menu item.
            binding.bottomNavigationView.selectedItemId = R.id.menuCart
            showFragmentForItem(R.id.menuCart)
        } else if (index == TAB_ACCOUNT) {
            binding.bottomNavigationView.selectedItemId = R.id.menuMore
            showFragmentForItem(R.id.menuMore)
        }
    }

    /**
     * Near-me and cart reuse an existing fragment when FragmentSwitcher can show one. Search and
     * account get a new instance every time.
     */
    private fun showFragmentForItem(itemId: Int) {
        when (itemId) {
            R.id.navigation_near_me -> {
                if (!fragmentNavigator.showExistingFragment(FRAGMENT_NEAR_ME)) {
                    fragmentNavigator.showFragment(NearMeFragment(), FRAGMENT_NEAR_ME)
                }
            }
            R.id.navigation_search -> {
                fragmentNavigator.showFragment(SearchFragment(), FRAGMENT_SEARCH)
            }
            R.id.menuCart -> {
                if (!fragmentNavigator.showExistingFragment(FRAGMENT_CART)) {
                    fragmentNavigator.showFragment(CartFragment.newInstance(false), FRAGMENT_CART)
                }
            }
            R.id.menuMore -> {
                fragmentNavigator.showFragment(AccountFragment(), FRAGMENT_ACCOUNT)
            }
        }
        // Runs after every switch because the orders pager is hidden on the search and cart tabs.
        updateOrdersVisibility()
    }

    private fun updateOrdersVisibility() {
        val tag = fragmentNavigator.currentTag
        // On the search and cart tabs, both the pager and the indicator are hidden whatever the
        // order count.
        if (tag == FRAGMENT_SEARCH || tag == FRAGMENT_CART) {
            binding.vpCurrentOrders.hide()
            binding.indicatorView.hide()
        } else {
            val size = currentOrdersAdapter.itemCount
            if (size != 0) {
                binding.vpCurrentOrders.show()
                // With one order, the pager shows but its indicator stays hidden. With 3 orders,
                // both are shown.
                if (size != 1) {
                    binding.indicatorView.show()
                } else {
                    binding.indicatorView.hide()
                }
            } else {
                binding.vpCurrentOrders.hide()
                binding.indicatorView.hide()
            }
        }
    }

    private fun setupBottomNav() {
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            if (item.itemId != R.id.menuCart) {
                // Leaving for any tab other than the cart removes the cart fragment, so the next
                // cart visit builds a new CartFragment.
                removeCartFragment()
            }
            showFragmentForItem(item.itemId)
            // Returning true lets the bottom bar mark the tapped item as selected.
            return@setOnNavigationItemSelectedListener true
        }
    }

    fun askForPermission() {
        AppSettingsDialogs.showSettingsDialogForActivity(
            this,
            R.string.settingsRationale,
            REQUEST_CODE_APP_SETTING
        )
    }

    fun showPermissionDenied() {
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Continues the pending permission request without showing a rationale first.
     */
    fun handleRequest(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Does nothing if no fragment carries the cart tag.
     */
    private fun removeCartFragment() {
        val business = supportFragmentManager.findFragmentByTag(FRAGMENT_CART)
        if (business != null) {
            Logger.debug("Removing cart fragment")
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(business).commit()
        }
    }

    fun onSettingsReturned() {
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful tracking result that includes an order id is handled. That order is
        // removed from the view model's list.
        if (requestCode == ACTIVITY_OPEN_ORDER_TRACK) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    if (it.hasExtra(KEY_ORDER_ID)) {
                        val orderId = data.getLongExtra(KEY_ORDER_ID, -1L)
                        viewModel.removeOrder(orderId)
                        // The account fragment is told about the order only while it is visible. A
                        // hidden or absent fragment is skipped.
                        supportFragmentManager.findFragmentByTag(FRAGMENT_ACCOUNT)?.let { fragment ->
                            if (fragment.isVisible) {
                                (fragment as AccountFragment).onOrderPlaced(orderId)
                            }
                        }
                    }
                }
            }
        }
    }

    fun refreshOrders(orderId: Long) {
        val list = viewModel.orders
        binding.indicatorView.count = list.size
        val items = list.map { OrderItem(it) }
        currentOrdersAdapter.update(items)
        updateOrdersVisibility()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Saves the current fragment tag so restoreTab can give it back to FragmentSwitcher after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SELECTED_FRAGMENT_TAG, fragmentNavigator.currentTag)
    }

    /**
     * On a fresh start, the launching intent picks the tab, with near-me as the default.
     */
    private fun restoreTab(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val intent = intent
            val tabIndex = intent.getIntExtra(KEY_TAB_INDEX, TAB_NEARME)
            selectTab(tabIndex)
        } else {
            // On recreation, only the saved tag is handed back. No tab is selected again here.
            val tag = savedInstanceState.getString(KEY_SELECTED_FRAGMENT_TAG)
            fragmentNavigator.setCurrentTag(tag)
        }
    }

    /**
     * Called when search is dismissed. It removes the search fragment by its tag if one is
     * attached.
     */
    override fun onSearchDismissed() {
        val business = supportFragmentManager.findFragmentByTag(FRAGMENT_SEARCH)
        if (business != null) {
            Logger.debug("Removing search fragment")
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(business).commit()
        }
    }

    /**
     * The binding is rebuilt each time the dialog is shown. Allow dismisses the dialog before
     * asking PermissionHelper to make the system request, and Cancel only dismisses it.
     */
    fun showNotificationPermissionDialog() {
        val contentView = View.inflate(this, R.layout.notification_dialog, null)
        notificationDialogBinding = NotificationDialogBinding.bind(contentView)
        val dialog = AppAlertDialogBuilder(this, lifecycle)
            .setView(contentView)
            .create()

        notificationDialogBinding.allowButton.setOnClickListener {
            dialog.dismiss()
            PermissionHelper.requestNotificationPermission(this@MainActivity)
        }

        notificationDialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    companion object {
        const val KEY_TAB_INDEX = "KEY_TAB_INDEX"
        const val KEY_ORDER_ID = "EXTRA_ORDER_ID"
        const val KEY_SHOW_TRACK = "EXTRA_SHOW_ORDER_TRACKING"
        private const val KEY_SELECTED_FRAGMENT_TAG = "KEY_SELECTED_FRAGMENT_TAG"

        // Bottom navigation tab positions
        const val TAB_NEARME = 0
        const val TAB_SEARCH = 1
        /**
         * Selects the cart item in selectTab.
         */
        const val TAB_FOOD_DELIVERY = 2
        const val TAB_ACCOUNT = 3

        private const val FRAGMENT_NEAR_ME = "NearMeFragment"
        private const val FRAGMENT_SEARCH = "SearchFragment"
        private const val FRAGMENT_CART = "CartFragment"
        private const val FRAGMENT_ACCOUNT = "AccountFragment"

        /**
         * Request code for order tracking, matched in onActivityResult.
         */
        private const val ACTIVITY_OPEN_ORDER_TRACK = 108
        private const val REQUEST_CODE_APP_SETTING = 106
    }

}
