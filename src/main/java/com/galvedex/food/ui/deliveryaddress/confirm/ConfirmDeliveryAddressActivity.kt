/*
 * Shows a map with a fixed centre marker so the user can pick and confirm a delivery address.
 * Intent extras can seed the starting address. Each time the camera comes to rest, the view model
 * is asked to reverse-geocode the new point, and its LiveData result fills the address text and
 * enables the confirm button. A search screen, opened for result, can replace the address and move
 * the camera. `selectedLatLng`, the address texts and the confirm button's enabled state are
 * shared across these paths. Confirming builds a `DeliveryAddressDto` from what is on screen and
 * then either logs in as a guest, saves it and navigates, or returns it to the caller.
 */
package com.galvedex.food.ui.deliveryaddress.confirm

import address.AddressFormatter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.food.R
import com.galvedex.food.databinding.ConfirmDeliveryAddressBinding
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity
import javax.inject.Inject
import app.ui.location.LocationActivity
import app.ui.location.LocationPermissionHelper
import app.ui.location.MapCameraController
import mappers.AddressMapper
import logging.Logger
import app.injection.LoginNavigator
import app.util.NumberUtils
import app.util.hide
import app.util.show

class ConfirmDeliveryAddressActivity : LocationActivity(),
    MapCameraController.CameraListener {

    /**
     * The keys are private, so callers build the intent through `createIntent`, and this activity
     * reads the same keys back.
     */
    companion object {

        private const val EXTRA_DELIVERY_ADDRESS = "EXTRA_DELIVERY_ADDRESS"
        private const val EXTRA_BACK_ENABLED = "EXTRA_BACK_ENABLED"
        private const val EXTRA_GUEST_LOGIN_ON_SELECTION =
            "EXTRA_GUEST_LOGIN_ON_SELECTION"
        private const val EXTRA_OPEN_LOGIN_DESTINATION_ON_SELECTION =
            "EXTRA_OPEN_LOGIN_DESTINATION_ON_SELECTION"

        @JvmOverloads
        fun createIntent(
            context: Context,
            deliveryAddressDto: DeliveryAddressDto? = null,
            backEnabled: Boolean = true,
            guestLoginOnSelection: Boolean = false,
            openLoginDestinationOnSelection: Boolean = false
        ): Intent {
            return Intent(context, ConfirmDeliveryAddressActivity::class.java)
                .putExtra(EXTRA_DELIVERY_ADDRESS, deliveryAddressDto)
                .putExtra(
                    EXTRA_BACK_ENABLED,
                    backEnabled
                )
                .putExtra(
                    EXTRA_GUEST_LOGIN_ON_SELECTION,
                    guestLoginOnSelection
                )
                .putExtra(
                    EXTRA_OPEN_LOGIN_DESTINATION_ON_SELECTION,
                    openLoginDestinationOnSelection
                )
        }
    }

    @Inject
    lateinit var foodNavigator: LoginNavigator

    /**
     * Created on first use from the activity's `viewModelFactory`, so it must not be touched
     * before that factory is available.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this, viewModelFactory
        ).get(ConfirmDeliveryAddressViewModel::class.java)
    }

    /**
     * The fallback of true matches the default in `createIntent`, so an intent built without the
     * extra keeps the toolbar visible.
     */
    private val backEnabled by lazy {
        intent.getBooleanExtra(EXTRA_BACK_ENABLED, true)
    }

    private val deliveryAddress by lazy {
        intent.getParcelableExtra<DeliveryAddressDto>(EXTRA_DELIVERY_ADDRESS)
    }

    /**
     * The coordinate that `confirmSelection` saves. When it is null, confirming does nothing; it
     * is cleared while a lookup is loading or has failed.
     */
    private var selectedLatLng: LatLng? = null
    /**
     * Stays null until `onMapReady`, so the `?.` camera calls made before then are silently
     * skipped.
     */
    private var mapHandler: MapCameraController? = null

    private lateinit var binding: ConfirmDeliveryAddressBinding

    private fun observeViewModel() {
        viewModel.observeAddress().observe(this, Observer {
            handleAddressResource(it)
        })

        viewModel.observeGuestLogin().observe(this, Observer {
            handleStatusResource(it)
        })
    }

    /**
     * LOADING and ERROR reset the screen to the placeholder and disable confirm. SUCCESS shows the
     * geocoded address only if the result is an `Address` with both coordinates.
     */
    private fun handleAddressResource(addressResource: Resource<*>?) {
        if (addressResource == null) return
        when (addressResource.status) {
            Status.LOADING -> {
                binding.btnConfirm.isEnabled = false
                binding.tvPrimaryAddress.setText(R.string.address_placeholder)
                binding.tvSecondaryAddress.setText("")
                selectedLatLng = null
            }
            Status.SUCCESS -> {
                // The enabled button acts as an "address already shown" flag. Because LOADING
                // disables it, a normal lookup passes this check. It is still enabled only when
                // something else, such as `onActivityResult`, has already set an address.
                if (binding.btnConfirm.isEnabled) {
                    Logger.e("Address is already available. Ignoring result. This could happen in case of onActivityResult() being called before the " +
                            "LiveData result is received."
                    )
                    return
                }
                // Any data that is not an `android.location.Address` is dropped without changing
                // the UI.
                val address = addressResource.data as? Address ?: return
                if (address.hasLatitude() && address.hasLongitude()) {
                    selectedLatLng = LatLng(address.latitude, address.longitude)
                    // If the formatter returns null or blank, the generic pinned-location label is
                    // shown instead, so the primary line is never empty.
                    val fullAddress =
                        address.let { AddressFormatter.format(AddressMapper.fromAddress(it)) }.let {
                            if (it.isNullOrBlank()) {
                                getString(R.string.pinned_location)
                            } else {
                                it
                            }
                        }
                    binding.tvPrimaryAddress.text = fullAddress
                    binding.tvSecondaryAddress.text =
                        if (address.maxAddressLineIndex != -1) {
                            address.getAddressLine(0)
                        } else {
                            ""
                        }
                    binding.btnConfirm.isEnabled = true
                } else {
                    // With no coordinates, only the selection is cleared. The text and button stay
                    // as LOADING left them, which is placeholder and disabled.
                    selectedLatLng = null
                }
            }
            Status.ERROR -> {
                binding.btnConfirm.isEnabled = false
                binding.tvPrimaryAddress.setText(R.string.address_placeholder)
                binding.tvSecondaryAddress.setText("")
                selectedLatLng = null
            }
        }
    }

    /**
     * Tracks the guest login started by `confirmSelection`. Navigation happens here only on
     * SUCCESS, so the user stays on this screen if the login fails.
     */
    private fun handleStatusResource(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideLoading()
                navigateAfterLogin()
            }
            Status.ERROR -> {
                hideLoading()
                // The change-address button is passed to `handleError` as its view argument.
                handleError(resource.error, binding.btnChangeAddress)
            }
        }
    }

    private fun setupClickListeners() {
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        binding.btnConfirm.setOnClickListener(this::onConfirmClicked)
        binding.btnLocate.setOnClickListener(this::onLocateClicked)
        binding.btnChangeAddress.setOnClickListener(this::onChangeAddressClicked)
    }

    /**
     * Blocked while the map overlay is still visible, meaning before the first camera idle.
     * Request code 100 must match the check in `onActivityResult`.
     */
    private fun onChangeAddressClicked(view: View) {
        if (binding.mapOverlay.isVisible.not()) {
            startActivityForResult(
                SearchDeliveryAddressActivity.createIntent(
                    this@ConfirmDeliveryAddressActivity, true, false, false, true
                ),
                100
            )
        }
    }

    private fun setupMap() {
        // The overlay covers the map until `onCameraIdle` first fires and fades it out.
        binding.mapOverlay.show()
        val mapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this::onMapReady)
    }

    private fun onMapReady(map: GoogleMap) {
        // The controller starts at `selectedLatLng`. When there is none, location permission is
        // requested instead, so the device position can centre the map through
        // `onLocationReceived`.
        mapHandler = MapCameraController(map, this, this, selectedLatLng, null)
        if (selectedLatLng == null) {
            LocationPermissionHelper.requestLocationPermission(this)
        }
    }

    /**
     * Must run before `setupMap`, because `onMapReady` reads the `selectedLatLng` set here.
     */
    private fun populateInitialAddress() {
        if (backEnabled) {
            binding.toolbar.show()
        } else {
            binding.toolbar.hide()
        }
        if (deliveryAddress != null) {
            // Each coordinate goes through `NumberUtils.orZero` before the `LatLng` is built.
            selectedLatLng = LatLng(
                NumberUtils.orZero(deliveryAddress?.latitude),
                NumberUtils.orZero(deliveryAddress?.longitude)
            )
            binding.tvPrimaryAddress.text =
                deliveryAddress?.primaryAddress.let {
                    if (it.isNullOrBlank()) {
                        getString(R.string.pinned_location)
                    } else {
                        it
                    }
                }
            binding.tvSecondaryAddress.text = deliveryAddress?.secondaryAddress
        } else {
            // With no preset address, confirm stays disabled until a lookup or a search result
            // supplies one.
            binding.btnConfirm.isEnabled = false
            binding.tvPrimaryAddress.setText(R.string.address_placeholder)
            binding.tvSecondaryAddress.setText("")
        }
    }

    /**
     * Reads the texts shown on screen rather than the geocoder object, so the saved address is
     * exactly what the user saw. The primary line becomes `smallestAddressField` and the
     * normalised secondary line becomes `secondaryAddressField`.
     */
    private fun confirmSelection() {
        val primaryAddress = binding.tvPrimaryAddress.text?.toString()?.trim()
        val secondaryAddress = binding.tvSecondaryAddress.text?.toString()?.trim() ?: ""
        selectedLatLng?.apply {
            val dto = DeliveryAddressDto(
                secondaryAddressField = secondaryAddress.let {
                    AddressFormatter.normalize(
                        it
                    )
                }, latitude = latitude,
                longitude = longitude, smallestAddressField = primaryAddress
            )

            // The guest-login flag is checked first, so if both flags are set, the
            // open-destination branch never runs.
            when {
                intent.getBooleanExtra(
                    EXTRA_GUEST_LOGIN_ON_SELECTION,
                    false
                ) -> viewModel.guestLogin(dto)

                intent.getBooleanExtra(
                    EXTRA_OPEN_LOGIN_DESTINATION_ON_SELECTION,
                    false
                ) -> {
                    // Navigation starts right after the save call, without waiting on any result
                    // from it.
                    viewModel.saveDeliveryAddress(dto)
                    navigateAfterLogin()
                }

                else -> {
                    // Returns under the same extra key that `onActivityResult` reads, so this
                    // screen and its callers share one result format.
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DELIVERY_ADDRESS, dto))
                    finish()
                }
            }
        }
    }

    /**
     * The destination and cart shop id are read before the destination is reset to `FOOD_MAIN`.
     * This navigation uses the stored values, and later logins use the reset value.
     */
    private fun navigateAfterLogin() {
        val loginDestination = viewModel.getLoginDestination()
        val cartShopId = viewModel.getCartShopId()
        viewModel.saveLoginDestination(LoginDestination.FOOD_MAIN)
        viewModel.enableLocation()
        foodNavigator.navigateToLogin(
            this, loginDestination,
            cartShopId
        )
    }

    override fun onCameraIdle(latLng: LatLng) {
        // Only the first idle after setup finds the overlay visible. It fades over 250 ms, is
        // hidden when the fade ends, and the marker scales back to full size.
        if (binding.mapOverlay.isVisible) {
            binding.mapOverlay.animate().alpha(0f)
                .setDuration(250)
                .withEndAction(this::hideMapOverlay)
            binding.ivMarker.animate().scaleX((1).toFloat()).scaleY((1).toFloat()).setInterpolator(DecelerateInterpolator())
                .setDuration(250)
        }
        // Every idle starts a new lookup, whose LOADING state disables confirm until a result
        // arrives.
        viewModel.getAddressFromLocation(latLng)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no data, another request code or a non-OK code are ignored.
        if (data != null && requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Cancels the pending reverse-geocode job so it cannot replace the address the user
            // just searched for.
            viewModel.cancelJob()
            val deliveryAddress =
                data.getParcelableExtra<DeliveryAddressDto?>(EXTRA_DELIVERY_ADDRESS)!!
            Logger.e(deliveryAddress.toString())

            val fullAddress = deliveryAddress.primaryAddress.let {
                if (it.isNullOrBlank()) {
                    getString(R.string.pinned_location)
                } else {
                    it
                }
            }

            binding.tvPrimaryAddress.text = fullAddress
            binding.tvSecondaryAddress.text = deliveryAddress.secondaryAddress

            val location = deliveryAddress.let {
                LatLng(
                    NumberUtils.orZero(it.latitude),
                    NumberUtils.orZero(it.longitude)
                )
            }
            mapHandler?.animateCameraTo(location)
            selectedLatLng = location
            // Enabling the button also makes `handleAddressResource` ignore a SUCCESS that arrives
            // later without a LOADING first.
            binding.btnConfirm.isEnabled = true
        }
    }

    /**
     * The binding must be inflated before any helper touches views, and the initial address must
     * be set before the map is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmDeliveryAddressBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        populateInitialAddress()
        setupMap()
        setupClickListeners()
        observeViewModel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This key is a literal rather than a companion constant. Setting it replays a tap on the
        // locate button, which asks for location permission again.
        if (intent != null && intent.getBooleanExtra("EXTRA_LOCATE_CURRENT_ADDRESS", false)) {
            binding.btnLocate.performClick()
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onConfirmClicked(view: View) {
        confirmSelection()
    }

    private fun onLocateClicked(view: View) {
        LocationPermissionHelper.requestLocationPermission(this)
    }

    private fun hideMapOverlay() {
        binding.mapOverlay.hide()
    }

    /**
     * Camera movement starts need no handling; only idle events trigger lookups.
     */
    override fun onCameraMoveStarted() = Unit

    override fun onLocationReceived(location: Location) {
        // Only recentres the map; the address is looked up when the handler reports
        // onCameraIdle.
        val latLng = LatLng(location.latitude, location.longitude)
        mapHandler?.moveCameraTo(latLng)
    }
}
