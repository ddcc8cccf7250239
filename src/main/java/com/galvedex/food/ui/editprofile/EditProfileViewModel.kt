package com.galvedex.food.ui.editprofile

import android.app.Application
import androidx.lifecycle.LiveData
import app.chat.ZendeskChatHelper
import app.chat.ZohoChatManager
import app.common.CacheDirectories
import app.common.ImageCompressor
import app.common.SingleLiveEvent
import com.galvedex.data.local.food.FoodDatabase
import app.error.Result
import app.network.user.SocketManager
import app.network.user.TopicSubscriber
import app.notifications.LocationManager
import utils.NetworkUtils
import com.core.receivers.OtpRetrieverReceiver
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.CountdownState
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.EditProfileRequest
import com.galvedex.data.models.user.ProfileDto
import com.galvedex.data.repository.FoodRepository
import com.galvedex.data.repository.MiscRepository
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class EditProfileViewModel(
    private val userRepository:    UserRepository,
    private val commonRepository:  MiscRepository,
    private val topicSubscriber:   TopicSubscriber,
    private val socketManager:     SocketManager,
    private val foodDatabase:      FoodDatabase,
    private val foodRepository:    FoodRepository,
    private val application:       Application,
    private val locationManager:   LocationManager,
    private val zohoSupportChatManager: ZohoChatManager
): BaseViewModel(), OtpRetrieverReceiver.OtpReceiverListener {
    private var countdownJob: Job? = null

    private val deleteAccountState: SingleLiveEvent<Resource<Any>> by lazy {
        SingleLiveEvent()
    }
    val deleteAccountResult: LiveData<Resource<Any>> get() = deleteAccountState
    fun deleteAccount() {
        launch {
            deleteAccountState.value = Resource.loading()

            // 1. Call API to clear cart
            val res = userRepository.clearCart()
            // Local teardown runs only after the server has cleared the cart. On failure nothing
            // local is touched, and the failed result is still published below.
            if (res.status == Status.SUCCESS) {
                val zoneTopic = userRepository.getZoneTopic()

                // 2. Unsubscribe from topics
                if (!zoneTopic.isNullOrBlank()) {
                    // A missing or blank zone topic skips this unsubscribe, but
                    // unsubscribeAll at the end still runs.
                    topicSubscriber.unsubscribe(zoneTopic)
                }

                NetworkUtils.clearCache(application)

                // 3. Clear all cached user/food data
                userRepository.clear()
                foodRepository.clear()
                locationManager.reset()
                foodDatabase.clearTables()

                // 4. Disconnect sockets
                socketManager.disconnect()

                // 5. Logout and unregister zohoChat
                ZendeskChatHelper.reset()
                zohoSupportChatManager.unregisterVisitor(application.applicationContext, null)
                zohoSupportChatManager.fetchFcmToken(false)

                topicSubscriber.unsubscribe()
            }
            // This runs in both outcomes, so observers always get a final state after loading.
            deleteAccountState.value = res
        }
    }

    // region phone edit
    private val editPhoneState: SingleLiveEvent<Resource<Any>> by lazy {
        SingleLiveEvent()
    }
    val editPhoneResult: LiveData<Resource<Any>> get() = editPhoneState
    private val otpCodeState: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }
    val otpCode: LiveData<String> get() = otpCodeState

    /**
     * Calls the API to update the user's profile with a new phone number.
     *
     * @param countryCode The country calling code.
     * @param phoneNumber The new phone number without the country code.
     * @param verificationCode The OTP code received by the user.
     */
    fun editPhoneNumber(countryCode: Int, phoneNumber: String, verificationCode: String) {
        launch {
            editPhoneState.value = Resource.loading()
            editPhoneState.value = userRepository.submitFeedback(countryCode, phoneNumber, verificationCode)
        }
    }

    fun getUserProfile() : ProfileDto? {
        return userRepository.getCachedProfile()
    }

    // endregion

    // region resend verification Phone edit
    private val resendPhoneState: SingleLiveEvent<Resource<Any>> by lazy {
        SingleLiveEvent()
    }
    val resendPhoneResult: LiveData<Resource<Any>> get() = resendPhoneState

    private val countdownState: SingleLiveEvent<CountdownState> by lazy {
        SingleLiveEvent()
    }
    val countdownStateEvent: LiveData<CountdownState> get() = countdownState

    fun startResendVerificationCountdown() {
        countdownJob?.cancel() // Cancel any existing countdown
        // The previous job is cancelled first so that two loops never emit interleaved ticks. It
        // emits Counting(0) to Counting(59), one per second, so Completed follows Start by about
        // 60 seconds.
        countdownJob = launch {
            countdownState.value = CountdownState.Start
            for (i in 0 until 60) {
                countdownState.value = CountdownState.Counting(i)
                delay(1000L)
            }
            countdownState.value = CountdownState.Completed
        }
    }

    fun cancelResendVerificationCountdown() {
        // A cancelled countdown never emits Completed, so observers are left on the last Counting
        // value.
        countdownJob?.cancel()
    }

    /**
     * Resends the phone number verification OTP to the user.
     *
     * @param countryCode The country calling code.
     * @param phoneNumber The new phone number without the country code.
     */
    fun reSendPhoneVerification(countryCode: Int, phoneNumber: String) {
        launch {
            // start sms receiver
            OtpRetrieverReceiver.startSmsRetriever(application)
            resendPhoneState.value = Resource.loading()
            resendPhoneState.value = userRepository.deleteDeliveryAddress(countryCode, phoneNumber)
        }
    }
    // endregion

    // region send verification Phone edit
    private val sendPhoneState: SingleLiveEvent<Resource<Any>> by lazy {
        SingleLiveEvent()
    }
    val sendPhoneResult: LiveData<Resource<Any>> get() = sendPhoneState
    /**
     * Sends a verification OTP to the new phone number.
     *
     * @param countryCode The country calling code.
     * @param phoneNumber The new phone number without the country code.
     */
    fun sendPhoneVerification(countryCode: Int, phoneNumber: String) {
        launch {
            // start sms receiver
            OtpRetrieverReceiver.startSmsRetriever(application)
            sendPhoneState.value = Resource.loading()
            sendPhoneState.value = userRepository.deleteDeliveryAddress(countryCode, phoneNumber)
        }
    }
    // endregion

    // region set image profile edit
    private val imageUploadState: SingleLiveEvent<Resource<String>> by lazy {
        SingleLiveEvent()
    }
    val imageUploadResult: LiveData<Resource<String>> get() = imageUploadState

    fun uploadProfileImage(image: File) {
        launch {
            imageUploadState.value = Resource.loading()
            // Compression runs off the main thread and writes into the app cache directory.
            val compressedFile = withContext(Dispatchers.Default) {
                ImageCompressor.compressImage(
                    image.absolutePath,
                    CacheDirectories.getAppCacheDirectoryPath(application), 600)
            }
            // A null result ends the upload with an error carrying Result.Idle, and no network
            // call is made.
            if (compressedFile == null) {
                imageUploadState.value = Resource.error(Result.Idle)
                return@launch
            }
            val uploadResponse = commonRepository.uploadFile(compressedFile)
            if(uploadResponse.status != Status.SUCCESS) {
                imageUploadState.value = Resource.error(uploadResponse.error)
                return@launch
            }
            // The upload data is read as a nullable Long id. The cast throws if it holds any other
            // type.
            val uploadedId = uploadResponse.data as Long?
            val imageRequest = EditProfileRequest(uploadedId)
            val response = userRepository.updateProfile(imageRequest)
            if(response.isSuccess) {
                // A successful update can still have no image or thumbnail. In that case null is
                // published as success data.
                val profile = response.data as ProfileDto?
                val thumbnailImage = profile?.image?.thumbnail
                imageUploadState.value = Resource.success(thumbnailImage)
            } else {
                imageUploadState.value = Resource.error(response.error)
            }
        }
    }
    // endregion

    init {
        // The receiver holds this listener for the life of the ViewModel and is released in
        // onCleared.
        OtpRetrieverReceiver.register(this)
    }

    // region otp state
    override fun onOtpReceived(otp: String) {
        // postValue lets this callback run on any thread. Observers receive the code on the main
        // thread.
        otpCodeState.postValue(otp)
    }

    override fun onCleared() {
        super.onCleared()
        OtpRetrieverReceiver.unregister(this)
    }
    // endregion

    companion object
}
