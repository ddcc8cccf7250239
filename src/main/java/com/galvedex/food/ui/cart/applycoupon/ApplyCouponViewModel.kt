package com.galvedex.food.ui.cart.applycoupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.GetCouponsResponse
import com.galvedex.data.repository.FoodRepository
import kotlinx.coroutines.launch

/**
 * Loads the coupons the shop offers for the chosen address, for ApplyCouponActivity.
 */
class ApplyCouponViewModel(private val foodRepository: FoodRepository) : BaseViewModel() {

    private val mutableCoupons by lazy { MutableLiveData<Resource<GetCouponsResponse>>() }

    /**
     * Loading first, then the repository result. Read-only so observers cannot set values.
     */
    val coupons: LiveData<Resource<GetCouponsResponse>> get() = mutableCoupons

    fun fetchCoupons(shopId: Long, addressId: Long) {
        launch {
            mutableCoupons.value = Resource.loading()
            mutableCoupons.value = foodRepository.getCoupons(addressId, shopId)
        }
    }
}
