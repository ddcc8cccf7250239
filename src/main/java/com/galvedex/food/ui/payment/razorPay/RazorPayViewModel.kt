/*
 * Gets the Razorpay key, sends cash or online payment requests, and keeps the locally stored cart
 * in step with each result. Outcomes go out through single-shot LiveData. The request set by
 * setInitiatePaymentRequest is copied with the current cart's reference and service type, then
 * passed to PaymentRepository. The cart in FoodDatabase is read before each call and then cleared,
 * or updated, from the response. setInitiatePaymentRequest must be called before either initiate
 * method.
 */
package com.galvedex.food.ui.payment.razorPay

import androidx.lifecycle.LiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.AppService
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.payment.InitiatePaymentRequest
import com.galvedex.data.models.payment.InitiatePaymentResponse
import com.galvedex.data.models.user.ProfileDto
import com.galvedex.data.repository.PaymentRepository
import com.galvedex.data.repository.UserRepository
import com.galvedex.data.local.food.FoodDatabase
import app.error.Result
import kotlinx.coroutines.launch
import app.common.SingleLiveEvent
import logging.Logger
import mapper.AppServiceMapper

class RazorPayViewModel(
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository,
    private val foodDatabase: FoodDatabase
) : BaseViewModel() {
    /**
     * A SingleLiveEvent, so a key result is handled once rather than replayed to each new
     * observer.
     */
    private val keyIdLiveData = SingleLiveEvent<Resource<String>>()
    private var keyId: String = ""
    /**
     * Reading this before setInitiatePaymentRequest throws UninitializedPropertyAccessException
     * inside the coroutine.
     */
    private lateinit var initiatePaymentRequest: InitiatePaymentRequest
    private val cartClearedSignal: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }

    private val cashPaymentState: SingleLiveEvent<Resource<InitiatePaymentResponse?>> by lazy { SingleLiveEvent() }
    private val paymentState: SingleLiveEvent<Resource<InitiatePaymentResponse?>> by lazy { SingleLiveEvent() }

    fun fetchKeyId() {
        launch {
            keyIdLiveData.value = Resource.loading()
            val result = paymentRepository.getRazorPayDetails()
            // Razorpay cannot be created without a key, so a success without one takes the error
            // path, which offers cash only.
            if (result.isSuccess && !result.data?.keyId.isNullOrBlank()) {
                keyId = result.data?.keyId ?: ""
                keyIdLiveData.value = Resource.success(keyId)
            } else {
                keyIdLiveData.value = Resource.error(result.error)
            }
        }
    }

    fun getKeyIdLiveData(): LiveData<Resource<String>> = keyIdLiveData

    fun getProfile(): ProfileDto = userRepository.getCachedProfile()

    fun clearCart() {
        foodDatabase.saveCart(null)
    }

    fun initiateCashPayment() {
        launch {
            cashPaymentState.value = Resource.loading()
            // Forces paymentMethod to 0 for the cash path; a missing cart gives a null
            // merchantReference.
            val updatedRequest =
                initiatePaymentRequest.copy(
                    paymentMethod = 0,
                    merchantReference = foodDatabase.getCart()?.cartReference
                )
            // Falls back to FOOD when there is no cart or the mapper returns null for its service
            // type.
            val sType = AppServiceMapper.fromServiceType(foodDatabase.getCart()?.serviceType) ?: AppService.FOOD

            val result =
                paymentRepository.initiatePayment(
                    updatedRequest,
                    sType
                )
            when (result.status) {
                Status.SUCCESS -> {
                    // A success with a null orderId leaves the cart as it is.
                    if (result.data?.orderId != null) {
                        foodDatabase.saveCart(null)
                    }
                }
                Status.ERROR -> {
                    val error = result.error
                    // Only an ApiError with status 470 clears the cart and fires
                    // cartClearedSignal; other errors keep the cart so the user can retry.
                    if (error is Result.ApiError && error.statusCode == 470) {
                        foodDatabase.saveCart(null)
                        cartClearedSignal.value = Any()
                        Logger.e("One or more cart item was deleted. Clearing cart...")
                    }
                }
                Status.LOADING -> {}
            }
            // Posted after the cart changes, so observers reacting to the result already see the
            // cleared cart.
            cashPaymentState.value = result
        }
    }

    fun initiatePayment() {
        launch {
            paymentState.value = Resource.loading()
            val updatedRequest =
                initiatePaymentRequest.copy(merchantReference = foodDatabase.getCart()?.cartReference)
            val sType = AppServiceMapper.fromServiceType(foodDatabase.getCart()?.serviceType) ?: AppService.FOOD

            val result =
                paymentRepository.initiatePayment(
                    updatedRequest,
                    sType
                )
            when (result.status) {
                Status.SUCCESS -> {
                    // The cart is read before the branch so that the gateway's merchantReference
                    // can be written back into it; with no stored cart this saves null.
                    val cart = foodDatabase.getCart()
                    if (result.data?.orderId != null) {
                        foodDatabase.saveCart(null)
                    } else {
                        // The next initiatePayment copies this cartReference into the request. For
                        // example, a response with merchantReference "R1" and no orderId makes the
                        // retry send "R1".
                        cart?.cartReference = result.data?.merchantReference
                        foodDatabase.saveCart(cart)
                    }
                }
                Status.ERROR -> {
                    val error = result.error
                    if (error is Result.ApiError && error.statusCode == 470) {
                        foodDatabase.saveCart(null)
                        cartClearedSignal.value = Any()
                        Logger.e("One or more cart item was deleted. Clearing cart...")
                    }
                }
                Status.LOADING -> {}
            }
            paymentState.value = result
        }
    }

    /**
     * Replaces the base request; each initiate call copies it, so the stored request itself is
     * never changed.
     */
    fun setInitiatePaymentRequest(request: InitiatePaymentRequest) {
        initiatePaymentRequest = request
    }

    fun getCashPaymentLiveData(): LiveData<Resource<InitiatePaymentResponse?>> = cashPaymentState

    fun getPaymentLiveData(): LiveData<Resource<InitiatePaymentResponse?>> = paymentState
}
