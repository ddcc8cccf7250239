/*
 * Backs the forgot-password and phone verification screens. Each action launches a coroutine that
 * sets loading, then the repository result, on its own SingleLiveEvent. The view model registers
 * with OtpRetrieverReceiver when created and unregisters in onCleared, so OTPs received in between
 * reach the OTP live data. Both send calls start the SMS retriever before requesting a code, and
 * phone verification can also start the resend countdown.
 */
package com.galvedex.application.ui.authentication.forgotPassword

import android.app.Application
import androidx.lifecycle.LiveData
import app.common.SingleLiveEvent
import com.core.receivers.OtpRetrieverReceiver
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.CountdownState
import com.galvedex.data.models.common.Resource
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    private val userRepository: UserRepository,
    private val application: Application
) : BaseViewModel(), OtpRetrieverReceiver.OtpReceiverListener {

    /**
     * Each event is created lazily on first access and exposed only as read-only LiveData, so
     * values are set solely inside this class.
     */
    private val sendCodeStatus by lazy { SingleLiveEvent<Resource<Any>>() }
    fun getSendCodeLiveData(): LiveData<Resource<Any>> = sendCodeStatus

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init, so the receiver stops calling back into this view
        // model once it is cleared.
        OtpRetrieverReceiver.unregister(this)
    }

    private val phoneStatus by lazy { SingleLiveEvent<Resource<Any>>() }
    fun getPhoneVerificationLiveData(): LiveData<Resource<Any>> = phoneStatus

    private val resetStatus by lazy { SingleLiveEvent<Resource<Any>>() }
    fun getResetLiveData(): LiveData<Resource<Any>> = resetStatus

    private val countdownState by lazy { SingleLiveEvent<CountdownState>() }
    fun getCountdownLiveData(): LiveData<CountdownState> = countdownState

    private val otpStatus by lazy { SingleLiveEvent<String>() }
    fun getOtpLiveData(): LiveData<String> = otpStatus

    init {
        OtpRetrieverReceiver.register(this)
    }

    fun sendPasswordVerificationCode(countryCode: Int, phoneNumber: String) {
        launch {
            // Started before the request is sent, so the retriever is already listening when the
            // code SMS can arrive.
            OtpRetrieverReceiver.startSmsRetriever(application)
            // The repository call suspends, so observers see loading until the result replaces it.
            sendCodeStatus.value = Resource.loading()
            sendCodeStatus.value = userRepository.getShareLink(countryCode, phoneNumber)
        }
    }

    fun sendPhoneNumberVerificationCode(countryCode: Int, phoneNumber: String, startCountdown: Boolean) {
        launch {
            OtpRetrieverReceiver.startSmsRetriever(application)
            phoneStatus.value = Resource.loading()
            val result = userRepository.getShareLink(countryCode, phoneNumber)
            phoneStatus.value = result
            // The result is not checked here, so the countdown also starts after a failed request.
            if (startCountdown) startResendVerificationCountdown()
        }
    }

    fun resetPassword(countryCode: Int, phoneNumber: String, password: String, verificationCode: String) {
        launch {
            resetStatus.value = Resource.loading()
            val result = userRepository.updateAddress(countryCode, phoneNumber, password, verificationCode)
            resetStatus.value = result
        }
    }

    /**
     * Starts the resend countdown, counting from 0 to 59 once per second, then completes.
     */
    fun startResendVerificationCountdown() {
        launch {
            countdownState.value = CountdownState.Start
            // There are 60 iterations, each followed by a 1000 ms delay, so Completed arrives
            // about 60 seconds after Start.
            for (i in 0 until 60) {
                countdownState.value = CountdownState.Counting(i)
                delay(1000L)
            }
            countdownState.value = CountdownState.Completed
        }
    }

    override fun onOtpReceived(otp: String) {
        // postValue hands the OTP to the main thread, so this works from whichever thread the
        // receiver calls in on.
        otpStatus.postValue(otp)
    }

    companion object
}
