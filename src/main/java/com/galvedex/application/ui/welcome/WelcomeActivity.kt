/*
 * Runs the welcome screen, which has a three-page onboarding pager that advances on its own, a
 * button that calls requestLocationPermission, and a tap area that opens LoginActivity. A
 * logged-in user whose stored destination is FOOD_MAIN skips all of this and goes straight to
 * navigateAfterAddress. When the base class reports location disabled or enabled, the screen opens
 * address search or address confirmation. An address that comes back with request code 101 or 102
 * is either stored for a logged-in user or used for WelcomeViewModel's guest login. The loginState
 * result of that guest login then drives navigateAfterAddress. That method either sends the user
 * to choose an address and clears the task, or resets the stored destination and hands off to the
 * login navigator.
 */
package com.galvedex.application.ui.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.injection.LoginNavigator
import logging.Logger
import app.nearme.InfinitePagerAdapter
import app.onboarding.OnboardingStepItem
import app.onboarding.WelcomePermissionsKt.requestLocationPermission
import app.ui.binding.WelcomeBinding
import app.util.animateToPage
import utils.isLocationEnabled
import com.gatoes.R
import com.galvedex.application.ui.authentication.login.LoginActivity
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity
import javax.inject.Inject
import kotlinx.coroutines.delay

class WelcomeActivity : LocationSettingsActivity() {

    @Inject
    lateinit var foodNavigator: LoginNavigator

    private lateinit var binding: WelcomeBinding

    /**
     * Auto-scroll keeps adding 1 to the current item, so pager positions grow past 2. position % 3
     * folds each one back onto the three indicator dots; for example, position 7 selects dot 1.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.pageIndicator.setSelection(position % 3)
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(WelcomeViewModel::class.java)
    }
    /**
     * Read once, on first access. Later changes made through setLoginDestination do not show up
     * here, which is why navigateAfterAddress reads the destination again.
     */
    private val loginDestination by lazy { viewModel.getLoginDestination() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WelcomeBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Returning here skips the pager, the listeners, the login observer and auto-scroll
        // entirely. Binding has already been inflated, so onDestroy still finds it initialized.
        if (viewModel.isLoggedIn() && loginDestination == LoginDestination.FOOD_MAIN) {
            navigateAfterAddress()
            return
        }

        setupOnboarding()
        setupClickListeners()
        observeLoginState()
        startAutoScroll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Binding is lateinit, and reading it before inflation would throw, so this check keeps
        // onDestroy from failing when onCreate never got that far.
        if (::binding.isInitialized) {
            binding.vpOnBoarding.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request codes 101 or 102 that returned RESULT_OK with non-null data are
        // handled; every other result is left to the base class.
        if (data != null && (requestCode == 101 || requestCode == 102)
            && resultCode == Activity.RESULT_OK) {
            val deliveryAddress: DeliveryAddressDto? =
                data.getParcelableExtra("EXTRA_DELIVERY_ADDRESS")
            Logger.error(deliveryAddress?.toString())
            // A logged-in user stores the address and navigates at once. A guest goes through
            // guestLogin instead, and navigation then waits until handleLoginResult sees SUCCESS.
            if (deliveryAddress != null) {
                if (viewModel.isLoggedIn()) {
                    viewModel.setDeliveryAddress(deliveryAddress)
                    navigateAfterAddress()
                } else {
                    viewModel.guestLogin(deliveryAddress)
                }
            }
        }
    }

    /**
     * The positional flags go through the companion held in searchDeliveryAddress.
     * navigateAfterAddress passes a different set (false, false, true, true) for its own search
     * path.
     */
    override fun onLocationDisabled() {
        startActivity(
            searchDeliveryAddress.createIntent(this, true, true, false, true)
        )
    }

    /**
     * Only guestLoginOnSelection is set here. The confirm screen opened from navigateAfterAddress
     * instead passes backEnabled = false and openLoginDestinationOnSelection = true.
     */
    override fun onLocationEnabled() {
        startActivity(
            ConfirmDeliveryAddressActivity.createIntent(
                context = this,
                guestLoginOnSelection = true
            )
        )
    }

    /**
     * Reached from onCreate for a logged-in FOOD_MAIN user, from a stored address result, and from
     * a successful guest login. It chooses between address selection and the login navigator.
     */
    private fun navigateAfterAddress() {
        if (viewModel.shouldPromptForAddress()) {
            if (isLocationEnabled()) {
                startActivity(
                    ConfirmDeliveryAddressActivity.createIntent(
                        context = this,
                        backEnabled = false,
                        openLoginDestinationOnSelection = true
                    )
                )
            } else {
                startActivity(
                    searchDeliveryAddress.createIntent(this, false, false, true, true)
                )
            }
            // finishAffinity finishes this activity and the ones below it in the task, so pressing
            // back on the address screen cannot return to the welcome screen.
            finishAffinity()
        } else {
            // The destination is read fresh instead of through the lazy loginDestination, and it
            // is captured before the next steps overwrite it with FOOD_MAIN, so the navigator
            // receives the destination stored before this call. shopId is null when there is no
            // cart.
            val destination = viewModel.getLoginDestination()
            val shopId = viewModel.getCartShopId()
            viewModel.setLoginDestination(LoginDestination.FOOD_MAIN)
            foodNavigator.navigateToLogin(this, destination, shopId)
        }
    }

    private fun handleLoginResult(resource: Resource<Any>) {
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideLoading()
                navigateAfterAddress()
            }
            Status.ERROR -> {
                hideLoading()
                handleError(resource.error, binding.btnSetDeliveryLocation)
            }
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            btnSetDeliveryLocation.setOnClickListener {
                requestLocationPermission(this@WelcomeActivity)
            }
            llBottomButtons.setOnClickListener {
                startActivity(Intent(this@WelcomeActivity, LoginActivity::class.java))
            }
        }
    }

    private fun setupOnboarding() {
        binding.vpOnBoarding.registerOnPageChangeCallback(pageChangeCallback)
        // Three items are added with +=. That count has to match pageIndicator.setCount(3) and the
        // % 3 in pageChangeCallback, or the dots drift out of step with the pages.
        val onboardingAdapter = InfinitePagerAdapter(3)
        onboardingAdapter += OnboardingStepItem(
            R.drawable.ic_onboarding_1,
            getString(R.string.on_boarding_heading_1)
        )
        onboardingAdapter += OnboardingStepItem(
            R.drawable.ic_onboarding_2,
            getString(R.string.on_boarding_heading_2)
        )
        onboardingAdapter += OnboardingStepItem(
            R.drawable.ic_onboarding_3,
            getString(R.string.on_boarding_heading_3)
        )
        with(binding) {
            // ViewPager2 keeps two pages built on each side of the current one, so all three
            // onboarding steps stay laid out while the pager scrolls.
            vpOnBoarding.offscreenPageLimit = 2
            vpOnBoarding.adapter = onboardingAdapter
            pageIndicator.setCount(3)
        }
    }

    private fun observeLoginState() {
        // With this activity as owner, results arrive only while it is at least started, and
        // observation stops when it is destroyed.
        viewModel.loginState.observe(this, ::handleLoginResult)
    }

    // Moves the onboarding pager one page forward every 4.5 seconds
    private fun startAutoScroll() {
        // launchWhenResumed suspends the loop whenever the activity is not resumed, and
        // lifecycleScope cancels it on destroy. Each tick animates to currentItem + 1 over 650 ms;
        // for example, moving from position 5 to 6 makes the indicator show dot 0.
        lifecycleScope.launchWhenResumed {
            while (true) {
                delay(4500)
                binding.vpOnBoarding.animateToPage(
                    binding.vpOnBoarding.currentItem + 1,
                    650L,
                    DecelerateInterpolator()
                )
            }
        }
    }

    companion object {
        // The Java companion is read through a typed val: Kotlin takes
        // SearchDeliveryAddressActivity.Companion for the nested class, not its instance.
        private val searchDeliveryAddress: SearchDeliveryAddressActivity.Companion =
            SearchDeliveryAddressActivity.Companion
    }
}
