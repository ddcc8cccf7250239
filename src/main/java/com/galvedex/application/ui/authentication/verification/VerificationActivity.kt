/*
 * Collects the phone verification code and finishes either a sign-up or a login, depending on
 * which request extra the launching intent carries. The UI reacts to four view-model streams:
 * verify results, resend results, the resend countdown and codes delivered by the SMS receiver. A
 * received code is typed into the field and the verify button is clicked for the user. A
 * successful verify either routes to a delivery-address screen and clears the task, or hands off
 * through the injected navigator.
 */
package com.galvedex.application.ui.authentication.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.injection.LoginNavigator
import app.ui.base.InjectableActivity
import app.ui.binding.VerificationBinding
import logging.Logger
import utils.NetworkUtils
import app.util.ViewUtils
import app.common.InputValidator
import authflow.AuthMode
import com.core.receivers.OtpRetrieverReceiver
import com.gatoes.R
import com.galvedex.application.ui.authentication.signup.SignUpViewModel
import com.galvedex.data.models.common.CountdownState
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.models.user.LoginRequest
import com.galvedex.data.models.user.SignUpRequest
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity
import java.util.Locale
import javax.inject.Inject

class VerificationActivity : InjectableActivity() {

    companion object {
        /**
         * The sign-up extra is the only one attached here, so screens launched through this helper
         * always resolve to sign-up mode.
         */
        fun start(context: Context, request: SignUpRequest) {
            val intent = Intent(context, VerificationActivity::class.java).apply {
                putExtra("EXTRA_SIGN_UP_REQUEST", request)
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var foodNavigator: LoginNavigator

    /**
     * The sign-up extra is checked first, so an intent carrying both extras runs in sign-up mode.
     */
    private val mode by lazy {
        when {
            intent.hasExtra("EXTRA_SIGN_UP_REQUEST") -> AuthMode.SignUp
            intent.hasExtra("EXTRA_LOGIN_REQUEST") -> AuthMode.Login
            else -> AuthMode.Invalid
        }
    }

    private lateinit var binding: VerificationBinding

    private val viewModel: SignUpViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SignUpViewModel::class.java)
    }

    private val loginRequest: LoginRequest by lazy {
        // The non-null assertion throws if the extra is missing, so this is read only in branches
        // where the mode confirmed the extra is present.
        intent.getParcelableExtra<LoginRequest>("EXTRA_LOGIN_REQUEST")!!
    }

    private val signUpRequest: SignUpRequest by lazy {
        intent.getParcelableExtra<SignUpRequest>("EXTRA_SIGN_UP_REQUEST")!!
    }

    /**
     * Falls back to -1 when the mode is invalid or the sign-up request has no country code; the
     * resend call still receives this value.
     */
    private val countryCode2 by lazy {
        when (mode) {
            AuthMode.Login -> loginRequest.countryCode
            AuthMode.SignUp -> signUpRequest.countryCode ?: -1
            AuthMode.Invalid -> -1
        }
    }

    private val phoneNumber2 by lazy {
        when (mode) {
            AuthMode.Login -> loginRequest.phoneNumber
            AuthMode.SignUp -> signUpRequest.phoneNumber ?: ""
            AuthMode.Invalid -> ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerificationBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.tvLabelMessage.text =
            getString(R.string.verification_label_verification_code_code_sent_to_registered_phone)

        setupListeners()
        observeViewModel()

        // Starting the countdown here keeps resend disabled until the first countdown completes.
        viewModel.startResendVerificationCountdown()

        // The receiver is registered against the application, not this activity.
        OtpRetrieverReceiver.register(application)
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        binding.btnVerify.setOnClickListener { onVerifyClick(it) }
        binding.btnResendCode.setOnClickListener { onResendClick(it) }
    }

    private fun onVerifyClick(view: View) {
        binding.etVerificationCode.clearFocus()
        ViewUtils.hideKeyboard(view)

        // Blank input is rejected before the validator runs, so the validator never receives null
        // or whitespace-only text.
        val verificationCode = binding.etVerificationCode.text?.toString()

        when {
            verificationCode.isNullOrBlank() -> {
                ViewUtils.showMessage(binding.btnVerify, R.string.error_verification_code_empty)
            }

            !InputValidator.instance.isValidVerificationCode(verificationCode) -> {
                ViewUtils.showMessage(binding.btnVerify, R.string.error_verification_code_invalid_length)
            }

            else -> {
                // With no network nothing is sent and no message is shown here.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    when (mode) {
                        AuthMode.Login -> {
                            // The copy adds the typed code while the request held in the intent
                            // stays unchanged, so each attempt starts from the original request.
                            viewModel.login(loginRequest.copy(verificationCode = verificationCode))
                        }
                        AuthMode.SignUp -> {
                            viewModel.signUp(signUpRequest.copy(verificationCode = verificationCode))
                        }
                        AuthMode.Invalid -> {
                            Logger.warn("Invalid verification mode")
                        }
                    }
                }
            }
        }
    }

    private fun onResendClick(view: View) {
        binding.etVerificationCode.clearFocus()
        ViewUtils.hideKeyboard(view)

        if (NetworkUtils.isNetworkAvailable(this)) {
            // The trailing true is passed unchanged to the view model; its meaning is set there.
            viewModel.sendPhoneNumberVerificationCode(countryCode2, phoneNumber2, true)
        }
    }

    private fun observeViewModel() {
        // Verify outcomes arrive on action and resend outcomes on resource; both drive the same
        // loading indicator.
        viewModel.action.observe(this) { resource ->
            observeVerifyResult(resource)
        }
        viewModel.resource.observe(this) { resource ->
            observeResendResult(resource)
        }
        viewModel.countdown.observe(this) { countdownState ->
            observeCountdown(countdownState)
        }
        // Despite the stream's name, each value emitted here is treated as a verification code.
        viewModel.phoneNumber.observe(this) { code ->
            observeOtp(code)
        }
    }

    private fun observeResendResult(response: Resource<*>?) {
        if (response === null) return
        when (response.status) {
            Status.LOADING -> {
                showLoading()
            }

            Status.SUCCESS -> {
                hideLoading()

                ViewUtils.showMessage(
                    binding.btnVerify,
                    R.string.verification_message_verification_code_sent
                )
            }

            Status.ERROR -> {
                hideLoading()

                handleError(response.error, binding.btnVerify)
            }
        }
    }

    private fun observeVerifyResult(response: Resource<*>?) {
        if (response === null) return
        when (response.status) {
            Status.LOADING -> {
                showLoading()
            }

            Status.SUCCESS -> {
                hideLoading()

                // The view model decides whether an address must be collected before leaving this
                // flow.
                if (viewModel.shouldPromptForAddress()) {
                    if (NetworkUtils.isLocationEnabled(this)) {
                        startActivity(
                            ConfirmDeliveryAddressActivity.createIntent(
                                this, backEnabled = false,
                                openLoginDestinationOnSelection = true
                            )
                        )
                    } else {
                        startActivity(
                            SearchDeliveryAddressActivity.createIntent(
                                this, false, false, true, true
                            )
                        )
                    }

                    // Clears this screen and the activities below it in the same task, so Back
                    // cannot return to the verification step.
                    finishAffinity()
                } else {
                    navigateToFood()
                }
            }

            Status.ERROR -> {
                hideLoading()

                handleError(response.error, binding.btnVerify)
            }
        }
    }

    private fun observeOtp(code: String) {
        binding.etVerificationCode.setText(code)
        // Clicking programmatically sends an auto-filled code through the same checks as a manual
        // tap.
        binding.btnVerify.performClick()
    }

    private fun observeCountdown(countdownState: CountdownState?) {
        if (countdownState == CountdownState.Start) {
            // Resend stays disabled from Start until Completed, so countdowns cannot overlap from
            // this button.
            binding.btnResendCode.isEnabled = false

            ViewUtils.show(binding.tvResendCountdown)

        } else if (countdownState is CountdownState.Counting) {
            val remainingTime = countdownState.value

            // Shows the seconds left of the one-minute resend wait
            binding.tvResendCountdown.text =
                String.format(Locale.US, "00:%02d", 60 - remainingTime - 1)

        } else if (countdownState == CountdownState.Completed) {
            binding.btnResendCode.isEnabled = true

            ViewUtils.hide(binding.tvResendCountdown)
        }
    }

    private fun navigateToFood() {
        // Both values are read before the destination is reset below, so the navigator receives
        // the original source rather than FOOD_MAIN.
        val source = viewModel.loginDestination
        val destinationId = viewModel.getCartShopId()

        viewModel.setLoginDestination(LoginDestination.FOOD_MAIN)

        foodNavigator.navigateToLogin(this, source, destinationId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results with request code 117 or 118 and an OK result are handled; anything else is
        // passed to the superclass and ignored here.
        if ((requestCode == 117 || requestCode == 118)
            && resultCode == Activity.RESULT_OK
        ) {
            val deliveryAddress = data?.getParcelableExtra<DeliveryAddressDto>(
                "EXTRA_DELIVERY_ADDRESS"
            )

            Logger.debug(deliveryAddress?.toString())

            // Navigation happens only when an address came back, so a missing extra leaves the
            // user on this screen.
            if (deliveryAddress != null) {
                viewModel.setDeliveryAddress(deliveryAddress)
                navigateToFood()
            }
        }
    }

    private fun onBackClick(view: View) {
        // Makes the toolbar arrow behave like the system Back action.
        onBackPressed()
    }
}
