/*
 * Asks for a password to finish a login request carried in the launching intent, then sends it
 * through SignUpViewModel and routes the user by the result. onCreate binds the layout, wires the
 * clicks and observes the view model's action stream, and onLoginStatusChanged turns each status
 * into a loading indicator, an error or navigation. After a successful login the user goes either
 * to delivery-address selection or, through the injected navigator, to the stored login
 * destination. Launch it with Launcher.start so the request extra is present.
 */
package com.galvedex.application.ui.authentication.loginPassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.base.InjectableActivity
import com.gatoes.R
import com.galvedex.application.ui.authentication.forgotPassword.ForgotPasswordActivity
import com.galvedex.application.ui.authentication.signup.SignUpViewModel
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.LoginRequest
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity
import databinding.ActivityLoginPasswordBinding
import javax.inject.Inject
import app.injection.LoginNavigator
import app.util.hideKeyboard
import utils.isLocationEnabled
import utils.isNetworkAvailable
import app.util.showError

class LoginPasswordActivity : InjectableActivity() {

    @Inject
    lateinit var foodNavigator: LoginNavigator

    /*view binding*/
    private lateinit var binding: ActivityLoginPasswordBinding

    /*
    * setup viewModel
    * */
    private val signUpViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SignUpViewModel::class.java)
    }

    private val loginRequest: LoginRequest by lazy {
        // The extra must be present and must be a LoginRequest, or the cast throws; because the
        // value is lazy, that happens on the first login or forgot-password click, not in
        // onCreate.
        intent.getParcelableExtra<Parcelable>(EXTRA_LOGIN_REQUEST) as LoginRequest
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginPasswordBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setupListeners()
        observeViewModel()
    }


    private fun setupListeners() {
        binding.apply {
            toolbar.setNavigationOnClickListener(::onBackClicked)
            btnLogin.setOnClickListener(::onLoginClicked)
            btnForgotPassword.setOnClickListener(::onForgotPasswordClicked)
        }
    }

    private fun observeViewModel() {
        // The activity is the lifecycle owner, so it gets no updates after it is destroyed.
        signUpViewModel.action.observe(this, ::onLoginStatusChanged)
    }

    private fun onLoginStatusChanged(resource: Resource<Any>?) {
        // A null resource is ignored, leaving the screen unchanged.
        resource ?: return
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideLoading()
                if (signUpViewModel.shouldPromptForAddress()) {
                    // With location enabled the user confirms an address; otherwise the user
                    // searches for one manually.
                    if (isLocationEnabled())
                        startActivity(
                            ConfirmDeliveryAddressActivity.createIntent(
                                this,
                                backEnabled = false,
                                openLoginDestinationOnSelection = true
                            )
                        )
                    else
                        startActivity(
                            SearchDeliveryAddressActivity.createIntent(
                                this, false, false, true, true
                            )
                        )
                    // Clears this activity and every activity below it in the task, so Back cannot
                    // return to the login screens after address selection starts.
                    finishAffinity()

                } else {
                    navigateAfterLogin()
                }
            }
            Status.ERROR -> {
                hideLoading()
                handleError(resource.error, binding.btnLogin)
            }
        }
    }

    private fun navigateAfterLogin() {
        val loginDestination = signUpViewModel.loginDestination
        val itemId = signUpViewModel.getCartShopId()
        // The destination is read before it is reset to FOOD_MAIN, so this navigation uses the
        // stored value while a later login falls back to the food main screen.
        signUpViewModel.setLoginDestination(LoginDestination.FOOD_MAIN)
        foodNavigator.navigateToLogin(this, loginDestination, itemId)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onLoginClicked(view: View) {
        binding.etPassword.clearFocus()
        hideKeyboard(view)

        // Trimming comes before the blank check, so input of only spaces counts as empty, and "
        // abc " is sent as "abc".
        val password = binding.etPassword.text?.trim()?.toString()
        if (password.isNullOrBlank()) {
            binding.btnLogin.showError(R.string.error_password_empty)

        } else if (isNetworkAvailable())
            // copy keeps every other field of the incoming request and replaces only the password.
            signUpViewModel.login(loginRequest.copy(password = password))
    }

    private fun onForgotPasswordClicked(view: View) {
        // Password recovery reuses the country code and phone number from the incoming request.
        ForgotPasswordActivity.start(this, loginRequest.countryCode, loginRequest.phoneNumber)
    }

    companion object Launcher {
        private const val EXTRA_LOGIN_REQUEST = "EXTRA_LOGIN_REQUEST"

        /**
         * The extra key is private, so this method is the only way to supply the request that
         * loginRequest reads.
         */
        fun start(context: Context, request: LoginRequest) {
            Intent(context, LoginPasswordActivity::class.java).run {
                putExtra(EXTRA_LOGIN_REQUEST, request)
                context.startActivity(this)
            }
        }
    }

}
