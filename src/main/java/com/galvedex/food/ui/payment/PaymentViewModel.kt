package com.galvedex.food.ui.payment

import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.user.ProfileDto
import com.galvedex.data.repository.FoodRepository
import com.galvedex.data.repository.PaymentRepository
import com.galvedex.data.repository.UserRepository
import com.razorpay.PaymentData
import com.galvedex.data.local.food.FoodDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PaymentViewModel(
    private val foodDatabase: FoodDatabase,
    private val foodRepository: FoodRepository,
    private val paymentRepository: PaymentRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    fun getCurrentProfile(): ProfileDto = userRepository.getCachedProfile()

    fun onPaymentSuccess(data: PaymentData?) {
        foodDatabase.saveCart(null)
    }

    /**
     * The cart is cleared on the calling thread before the coroutine starts. GlobalScope ties
     * setOrderPlaced to no lifecycle, so it keeps running after this ViewModel is cleared, and its
     * result is never observed.
     */
    fun handleOrderPlaced(orderId: Long) {
        foodDatabase.saveCart(null)
        GlobalScope.launch {
            foodRepository.setOrderPlaced(orderId)
        }
    }
}
