/*
 * Lets the user add or edit a delivery address by positioning a map and filling in a form held in
 * a bottom sheet, then sends an AddEditDeliveryAddressRequest through the view model. When the map
 * camera stops, onCameraIdle asks the view model to reverse-geocode the position, and
 * handleLocationResult writes the first address line into noteInput and stores selectedLatLng,
 * which submitAddress requires before saving. An address passed through createIntent prefills the
 * form, and its id is sent as addressId. The search screen, started with request code 117, can
 * also supply an address and coordinates. Focusing a field expands the sheet, moving the camera
 * collapses it, and the secondary button slides with the sheet state.
 */
package com.galvedex.food.ui.deliveryaddress.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.binding.CheckoutScreenBinding
import app.util.afterTextChanged
import app.util.collapse
import utils.dpToPx
import app.util.expand
import app.util.gone
import app.util.hideKeyboard
import utils.isNetworkAvailable
import app.util.orZero
import app.util.visible
import app.ui.location.LocationActivity
import app.ui.location.MapCameraController
import app.ui.location.LocationPermissionHelper
import logging.Logger
import resources.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.AddEditDeliveryAddressRequest
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity

/**
 * Registers itself with MapCameraController as the CameraListener, so camera idle, camera move and
 * location callbacks arrive in the overrides at the bottom of this class.
 */
class AddDeliveryAddressActivity :
    LocationActivity(), MapCameraController.CameraListener {

    private lateinit var binding: CheckoutScreenBinding

    /**
     * Created on first access in observeViewModel during onCreate, so both LiveData observers and
     * every later call share this one instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AddDeliveryAddressViewModel::class.java)
    }

    /**
     * A Handler built with no Looper argument binds to the creating thread's Looper. It is first
     * used from a focus callback on the main thread, so delayed expands run there.
     */
    private val handler by lazy { Handler() }

    /**
     * A null value means there is no usable location, and submitAddress then refuses to save. It
     * is set by populateFields, by a successful geocode and by a search result, and cleared while
     * a lookup is loading or has failed.
     */
    private var selectedLatLng: LatLng? = null

    /**
     * Null when the screen was opened to add a new address. Otherwise it supplies the prefilled
     * values and the addressId of the request.
     */
    private val deliveryAddress by lazy {
        intent.getParcelableExtra<DeliveryAddressDto?>("EXTRA_DELIVERY_ADDRESS")
    }

    /**
     * BottomSheetBehavior.from throws if binding.header's layout params carry no
     * BottomSheetBehavior. It is lazy, so it must not be touched before onCreate assigns binding.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> by lazy {
        BottomSheetBehavior.from(binding.header)
    }

    /**
     * Stays null until getMapAsync delivers the map. Camera calls use ?. so a search result that
     * arrives earlier updates the form without moving the camera.
     */
    private var mapManager: MapCameraController? = null

    /**
     * Order matters: the chip listeners must exist before populateFields calls performClick on
     * them. populateFields runs before setupMap so selectedLatLng is already set when onMapReady
     * hands it to MapCameraController.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckoutScreenBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupAddressTypeChips()
        populateFields()
        setupMap()
        setupBottomSheet()
        bindListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.addResult.observe(this, ::handleSaveResult)
        viewModel.addressResult.observe(this, ::handleLocationResult)
    }

    /**
     * On success the activity returns RESULT_OK to its caller and closes. On error the loading
     * state ends and handleError receives the error together with primaryButton.
     */
    private fun handleSaveResult(resource: Resource<Any>?) {
        resource ?: return
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideLoading(); setResult(Activity.RESULT_OK); finish()
            }
            Status.ERROR -> {
                hideLoading(); handleError(
                    resource.error,
                    binding.primaryButton
                )
            }
        }
    }

    /**
     * LOADING clears the address text and selectedLatLng, so coordinates from a previous position
     * cannot be submitted while a new lookup is running. ERROR clears them the same way.
     */
    private fun handleLocationResult(resource: Resource<Address?>?) {
        resource ?: return
        when (resource.status) {
            Status.LOADING -> {
                with(binding) {
                    noteInput.setText("")
                    loadingBar.visible()
                }
                selectedLatLng = null
            }
            Status.SUCCESS -> {
                binding.loadingBar.gone()
                // If data is null, nothing here changes, and whatever the LOADING branch cleared
                // stays cleared.
                resource.data?.let {
                    if (it.hasLatitude() && it.hasLongitude()) {
                        val latLng = LatLng(it.latitude, it.longitude)
                        selectedLatLng = latLng
                        // maxAddressLineIndex is -1 when the Address has no lines. For example, an
                        // index of 0 means one line exists, and getAddressLine(0) fills the field.
                        binding.noteInput.setText(
                            if (it.maxAddressLineIndex != -1)
                                it.getAddressLine(0)
                            else ""
                        )
                    } else {
                        selectedLatLng = null
                    }
                }
            }
            Status.ERROR -> {
                with(binding) {
                    noteInput.setText("")
                    loadingBar.gone()
                }
                selectedLatLng = null
            }
        }
    }

    private fun submitAddress() {
        with(binding) {
            addressInput.clearFocus()
            phoneInput.clearFocus()
            primaryButton.hideKeyboard()

            // The address text is trimmed but never validated. Only latLng, flatNo and landmark
            // are checked below, and they are checked in that order, so each tap marks only the
            // first missing field.
            val address = noteInput.text?.toString()?.trim() ?: ""
            val latLng = selectedLatLng
            val landmark = addressInput.text?.toString()?.trim()
            val houseNo = phoneInput.text?.toString()?.trim()
            val flatNo = nameInput.text?.toString()?.trim()

            // If optionTwo is checked, or no chip is checked, the type falls to "OTHER".
            val type = when {
                optionOne.isChecked -> "HOME"
                optionThree.isChecked -> "WORK"
                else -> "OTHER"
            }

            when {
                latLng == null -> {
                    noteLayout.isErrorEnabled = true
                    noteLayout.error = getString(R.string.fieldRequired)
                }
                flatNo.isNullOrEmpty() -> {
                    nameLayout.isErrorEnabled = true
                    nameLayout.error = getString(R.string.fieldRequired)
                }
                landmark.isNullOrEmpty() -> {
                    addressLayout.isErrorEnabled = true
                    addressLayout.error = getString(R.string.fieldRequired)
                }
                else -> if (this@AddDeliveryAddressActivity.isNetworkAvailable()) {
                    // dto is null in add mode, so addressId is sent as null. When
                    // isNetworkAvailable returns false, this branch does nothing.
                    val dto = deliveryAddress
                    viewModel.addDeliveryAddress(
                        AddEditDeliveryAddressRequest(
                            address = address,
                            houseNumber = houseNo,
                            landmark = landmark,
                            flatNumber = flatNo,
                            type = type,
                            latitude = latLng.latitude,
                            longitude = latLng.longitude,
                            addressId = dto?.id
                        )
                    )
                }
            }
        }
    }

    /**
     * One focus listener is shared by all four inputs, so focusing any of them expands the sheet
     * after a delay. Tapping noteInput opens the search screen instead of letting the user type
     * into it.
     */
    private fun bindListeners() {
        with(binding) {
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            val focusListener = View.OnFocusChangeListener(
                ::onLocationFocusChanged
            )
            noteInput.onFocusChangeListener = focusListener
            addressInput.onFocusChangeListener = focusListener
            phoneInput.onFocusChangeListener = focusListener
            nameInput.onFocusChangeListener = focusListener

            primaryButton.setOnClickListener(::onSaveClick)
            fab.setOnClickListener(::onCancelClick)
            secondaryButton.setOnClickListener(::hideBottomSheet)

            noteInput.setOnClickListener(::openSearch)

            // Each text watcher clears its own layout's error, so a required-field message lasts
            // only until that field is edited.
            noteInput.afterTextChanged {
                noteLayout.isErrorEnabled = false
                noteInput.error = null
            }
            addressInput.afterTextChanged {
                addressLayout.isErrorEnabled = false
                addressInput.error = null
            }
            phoneInput.afterTextChanged {
                phoneLayout.isErrorEnabled = false
                phoneInput.error = null
            }
            nameInput.afterTextChanged {
                nameLayout.isErrorEnabled = false
                nameInput.error = null
            }

            // Returning false from onEditorDone lets the IME's default handling of the action
            // continue after focus and keyboard are cleared.
            nameInput.setOnEditorActionListener(::onEditorDone)
        }
    }

    /**
     * Calls expand() on the sheet and slides the secondary button 64 dp down, the same offset
     * setSheetState(false) uses.
     */
    private fun hideBottomSheet(view: View) {
        bottomSheetBehavior.expand()
        animateActionButton(false)
    }

    private fun openSearch(view: View) {
        // 117 is the request code for the address search result
        startActivityForResult(
            SearchDeliveryAddressActivity.createIntent(
                this, true, false, false, false
            ), 117
        )
    }

    private fun onEditorDone(
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            textView.clearFocus()
            textView.hideKeyboard()
        }
        return false
    }

    /**
     * When the sheet reaches STATE_COLLAPSED, the callback clears focus, hides the keyboard, shows
     * the fab and moves the button back to 0. Any other state, such as dragging or expanded, hides
     * the fab and slides the button down, but only if the fab is shown or showing, so repeated
     * states do not replay the animation.
     */
    private fun setupBottomSheet() {
        with(bottomSheetBehavior) {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        binding.addressInput.clearFocus()
                        binding.phoneInput.clearFocus()
                        bottomSheet.hideKeyboard()
                        binding.fab.show()
                        setSheetState(show = true)
                    } else if (binding.fab.isOrWillBeShown) {
                        binding.fab.hide()
                        setSheetState(show = false)
                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) = Unit
            })
        }
        binding.fab.show()
        animateActionButton(true)

        // The first collapse waits until the header has a measured size. The listener removes
        // itself, so it fires only once.
        binding.header.apply {
            this.viewTreeObserver.addOnGlobalLayoutListener(
                SheetLayoutListener(this, this@AddDeliveryAddressActivity)
            )
            setOnClickListener(::onSheetHeaderClick)
        }
    }

    private fun onSheetHeaderClick(view: View) {
        bottomSheetBehavior.expand()
    }

    private fun setupMap() {
        val mapFragment = supportFragmentManager.findFragmentById(
            R.id.mapFragment
        ) as SupportMapFragment

        mapFragment.getMapAsync(::onMapReady)
    }

    /**
     * The activity is passed twice, once as context and once as the camera listener. Location
     * permission is requested only when neither an edited address nor a saved delivery address can
     * seed the map.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        val savedAddress = viewModel.getSavedDeliveryAddress()
        mapManager = MapCameraController(
            googleMap,
            this,
            this,
            selectedLatLng,
            savedAddress
        )
        if (selectedLatLng == null && savedAddress == null) {
            LocationPermissionHelper.requestLocationPermission(this)
        }
    }

    /**
     * The three chips form a single-choice group kept by hand. Each click handler checks one chip
     * and unchecks the other two, and Home is the default.
     */
    private fun setupAddressTypeChips() {
        with(binding) {
            optionOne.setOnClickListener(::selectHome)
            optionThree.setOnClickListener(::selectWork)
            optionTwo.setOnClickListener(::selectOther)

            optionOne.isChecked = true
        }
    }

    private fun selectHome(v: View) {
        binding.optionOne.isChecked = true
        binding.optionThree.isChecked = false
        binding.optionTwo.isChecked = false
    }

    private fun selectWork(v: View) {
        binding.optionOne.isChecked = false
        binding.optionThree.isChecked = true
        binding.optionTwo.isChecked = false
    }

    private fun selectOther(v: View) {
        binding.optionOne.isChecked = false
        binding.optionThree.isChecked = false
        binding.optionTwo.isChecked = true
    }

    /**
     * Coordinates pass through orZero before becoming selectedLatLng. The edited location
     * therefore counts as chosen right away, until a camera idle starts a new lookup, which clears
     * it.
     */
    private fun populateFields() {
        deliveryAddress?.let {
            selectedLatLng = LatLng(it.latitude.orZero(), it.longitude.orZero())
            with(binding) {
                noteInput.setText(it.address)
                addressInput.setText(it.landmark)
                phoneInput.setText(it.houseNumber)
                nameInput.setText(it.flatNumber)
                // An unrecognised type clicks no chip, so the Home default set in
                // setupAddressTypeChips remains.
                when (it.type) {
                    "HOME" -> optionOne.performClick()
                    "WORK" -> optionThree.performClick()
                    "OTHER" -> optionTwo.performClick()
                }
            }
        }
    }

    /**
     * Being nested lets this listener reach the activity's private bottomSheetBehavior.
     */
    private class SheetLayoutListener(
        private val rootView: View,
        private val activity: AddDeliveryAddressActivity
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                rootView.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                activity.bottomSheetBehavior.collapse()
            }
        }
    }

    private fun animateActionButton(show: Boolean) {
        // Passing show=false shifts the button 64 dp down, converted by dpToPx, and show=true
        // returns it to 0. Both animate over 400 ms with deceleration.
        val translationY = if (!show) dpToPx(64).toFloat() else 0f
        binding.secondaryButton.animate()
            .setDuration(400)
            .translationY(translationY)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * Only results for request code 117 with RESULT_OK are used. The search result's coordinates
     * become selectedLatLng directly, without a reverse-geocode lookup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            val parcelableExtra = data?.getParcelableExtra<DeliveryAddressDto>(
                "EXTRA_DELIVERY_ADDRESS"
            )
            Logger.e(parcelableExtra?.toString())
            parcelableExtra?.let {
                with(binding) {
                    noteInput.setText(it.address)
                    val latLng = LatLng(it.latitude.orZero(), it.longitude.orZero())
                    mapManager?.animateCameraTo(latLng)
                    bottomSheetBehavior.expand()
                    selectedLatLng = latLng
                }
            }
        }
    }

    /**
     * Back first collapses an expanded sheet, and only a second back leaves the screen.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Tapping the fab asks for location permission again through LocationPermissionHelper.
     */
    private fun onCancelClick(view: View) {
        LocationPermissionHelper.requestLocationPermission(this)
    }

    private fun onNavigationClick(v: View) {
        onBackPressed()
    }

    /**
     * Each gain of focus posts its own 300 ms delayed expand. Nothing removes earlier posts, so
     * quick focus changes queue several expands.
     */
    private fun onLocationFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            handler.postDelayed({
                bottomSheetBehavior.expand()
            }, 300)
        }
    }

    private fun onSaveClick(view: View) {
        submitAddress()
    }

    private fun setSheetState(show: Boolean) {
        animateActionButton(show)
    }

    /**
     * Each time the camera settles, a reverse-geocode lookup starts. Its result comes back through
     * addressResult into handleLocationResult.
     */
    override fun onCameraIdle(latLng: LatLng) {
        viewModel.getAddressFromLocation(latLng)
    }

    override fun onLocationReceived(location: Location) {
        mapManager?.moveCameraTo(
            LatLng(location.latitude, location.longitude)
        )
    }

    /**
     * Collapsing the sheet as the camera starts moving keeps the map visible while the user drags
     * it.
     */
    override fun onCameraMoveStarted() {
        bottomSheetBehavior.collapse()
    }

    companion object {
        /**
         * Leave deliveryAddress null to open the screen in add mode. The extra key must match the
         * one read by the deliveryAddress property.
         */
        fun createIntent(
            context: Context,
            deliveryAddress: DeliveryAddressDto? = null
        ): Intent {
            return Intent(context, AddDeliveryAddressActivity::class.java)
                .putExtra("EXTRA_DELIVERY_ADDRESS", deliveryAddress)
        }
    }
}
