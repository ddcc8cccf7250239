/*
 * A view model for the sign-up and login screens that turns form input into repository calls and
 * reports each outcome to the UI through LiveData. For login and sign-up, it first fetches the
 * Firebase push token, then sends the request with that token in a coroutine. The action LiveData
 * receives the result or a token failure. It registers itself as the OTP listener at construction
 * and unregisters in onCleared; each OTP it receives is posted to the phoneNumber LiveData.
 * Sending a verification code starts the SMS retriever, and a resend also starts a 60-second
 * countdown.
 */
package com.galvedex.application.ui.authentication.signup

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.ZohoChatManager
import com.core.receivers.OtpRetrieverReceiver
import com.core.ui.base.BaseViewModel
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.galvedex.data.models.common.CountdownState
import com.galvedex.data.models.common.LoginDestination
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.models.user.LoginRequest
import com.galvedex.data.models.user.SignUpRequest
import com.galvedex.data.repository.UserRepository
import com.galvedex.data.local.food.FoodDatabase
import app.error.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.notifications.LocationManager
import logging.Logger

class SignUpViewModel(
    private val userRepository: UserRepository,
    private val locationManager: LocationManager,
    private val foodDatabase: FoodDatabase,
    private val application: Application,
    private val zohoSupportChatManager: ZohoChatManager
) : BaseViewModel(), OtpRetrieverReceiver.OtpReceiverListener {

    private val signUpRequestState: MutableLiveData<Resource<SignUpRequest>> by lazy { MutableLiveData() }
    private val phoneNumberState: MutableLiveData<String> by lazy { MutableLiveData() }
    private val countdownState: MutableLiveData<CountdownState> by lazy { MutableLiveData() }
    /**
     * Carries the progress and result of sending a verification code.
     */
    private val resourceState: MutableLiveData<Resource<Any>> by lazy { MutableLiveData() }
    /**
     * Carries login and sign-up progress and results, including push-token failures.
     */
    private val actionState: MutableLiveData<Resource<Any>> by lazy { MutableLiveData() }

    val signUpRequest: LiveData<Resource<SignUpRequest>> get() = signUpRequestState
    val phoneNumber: LiveData<String> get() = phoneNumberState
    val countdown: LiveData<CountdownState> get() = countdownState
    val resource: LiveData<Resource<Any>> get() = resourceState
    val action: LiveData<Resource<Any>> get() = actionState

    /**
     * Read from the repository on every access, not cached here.
     */
    val loginDestination: LoginDestination get() = userRepository.getLoginDestination()

    init {
        // Paired with the unregister call in onCleared, so registration lasts exactly as long as
        // this view model.
        OtpRetrieverReceiver.register(this)
    }

    fun login(request: LoginRequest) {
        // Loading is set before the token request, so the UI shows progress while the token fetch
        // is pending.
        actionState.value = Resource.loading()
        FirebaseMessaging.getInstance().token.addOnCompleteListener { onLoginTokenReceived(request, it) }
    }

    private fun onLoginTokenReceived(request: LoginRequest, task: Task<String>) {
        // If the token fetch fails, the repository is never called and the exception is wrapped in
        // TokenFailure.
        if (!task.isSuccessful) {
            Logger.i(task.exception)
            actionState.value = Resource.error<Any>(Result.TokenFailure(task.exception))
            return
        }

        val pushToken = task.result

        // A copy of the request with the token filled in; the caller's request object is left
        // unchanged.
        val signUpRequest = request.copy(fcmToken = pushToken)
        launch {
            val result = userRepository.login(signUpRequest)
            actionState.value = result
            // The support-chat visitor is registered after every login attempt, whatever the
            // result's status.
            zohoSupportChatManager.registerVisitor(application.applicationContext, null)
        }
    }

    fun signUp(request: SignUpRequest) {
        actionState.value = Resource.loading()
        FirebaseMessaging.getInstance().token.addOnCompleteListener { onSignUpTokenReceived(request, it) }
    }

    private fun onSignUpTokenReceived(request: SignUpRequest, task: Task<String>) {
        if (!task.isSuccessful) {
            Logger.i(task.exception)
            actionState.value = Resource.error<Any>(Result.TokenFailure(task.exception))
            return
        }

        val pushToken = task.result

        val signUpRequest = request.copy(fcmToken = pushToken)
        launch {
            val result = userRepository.signUp(signUpRequest)
            actionState.value = result
        }
    }

    override fun onCleared() {
        super.onCleared()
        OtpRetrieverReceiver.unregister(this)
    }

    fun setLoginDestination(destination: LoginDestination) {
        userRepository.setLoginDestination(destination)
    }

    fun startResendVerificationCountdown() {
        launch {
            countdownState.value = CountdownState.Start
            // Ticks once per second for 60 seconds
            for (seconds in 0 until 60) {
                // Emits Counting(0) through Counting(59) one second apart, so Completed arrives
                // about 60 seconds after Start.
                countdownState.value = CountdownState.Counting(seconds)
                delay(1000)
            }
            countdownState.value = CountdownState.Completed
        }
    }

    fun setDeliveryAddress(deliveryAddressDto: DeliveryAddressDto) {
        locationManager.setDeliveryAddress(deliveryAddressDto)
    }

    fun shouldPromptForAddress(): Boolean {
        return locationManager.shouldPromptForAddress()
    }

    override fun onOtpReceived(otp: String) {
        // postValue is used because it can be called from any thread; the OTP goes into
        // phoneNumber.
        phoneNumberState.postValue(otp)
    }

    fun checkAccountAvailability(countryCode: Int, phoneNumber: String, email: String, name: String, password: String, referralCode: String?) {
        launch {
            signUpRequestState.value = Resource.loading()

            val request = SignUpRequest(
                fullName = name,
                email = email,
                password = password,
                countryCode = countryCode,
                phoneNumber = phoneNumber,
                referralCode = referralCode
            )

            // The request is sent without an fcmToken.
            val result = userRepository.signUp(request)

            if (result.status != Status.SUCCESS) {
                signUpRequestState.value = Resource.error<SignUpRequest>(result.error)
            } else {
                // On success, the SMS retriever starts before the request is published, so it is
                // listening once the UI moves on to verification.
                OtpRetrieverReceiver.startSmsRetriever(application)
                signUpRequestState.value = Resource.success(request)
            }
        }
    }

    fun sendPhoneNumberVerificationCode(countryCode: Int, phoneNumber: String, isResend: Boolean) {
        launch {
            // Started before the code is requested, so listening is active by the time the SMS can
            // arrive.
            OtpRetrieverReceiver.startSmsRetriever(application)

            resourceState.value = Resource.loading()

            val result = userRepository.sendPhoneVerificationCode(countryCode, phoneNumber)

            resourceState.value = result

            // The countdown starts only on a resend, after the result is published, whether or not
            // sending succeeded.
            if (isResend) {
                startResendVerificationCountdown()
            }
        }
    }

    fun getCartShopId(): Long? {
        // Returns null when there is no cart or the cart has no shopId.
        return foodDatabase.getCart()?.shopId?.toLong()
    }

    companion object {}
}
