/*
 * Loads the options a user can pick from when rating an order, and submits a rating. Each call
 * posts loading, then success or error, on its own LiveData. The two flows share no state and can
 * run in any order. After a successful submit, the published RatingDto is rebuilt from the
 * request's own driver, restaurant and package scores, not read from the response.
 */
package com.galvedex.food.ui.orders.rating

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.OrderRatingRequest
import com.galvedex.data.models.food.network.RatingDto
import com.galvedex.data.models.food.network.orderRatingOptions.OrderRatingOptionsResponse
import com.galvedex.data.repository.FoodRepository
import kotlinx.coroutines.launch

class OrderRatingViewModel(private val foodRepository: FoodRepository) : BaseViewModel() {

    fun getOrderRatingOptions() {
        launch {
            optionsData.value = Resource.loading()
            val response = foodRepository.getOrderRatingOptions()
            if (response.isSuccess) {
                optionsData.value = Resource.success(response.data)
            } else {
                optionsData.value = Resource.error(response.error)
            }
        }
    }

    fun rateOrder(orderRatingRequest: OrderRatingRequest) {
        launch {
            // The type argument is explicit because a loading state with no data gives the
            // compiler nothing to infer it from.
            ratingData.value = Resource.loading<RatingDto>()
            val response = foodRepository.submitOrderRating(orderRatingRequest)
            if (response.isSuccess) {
                // Any score missing from the request stays null in the DTO, for example a
                // driverRating of 4 becomes 4.0f and a null packageRating stays null.
                ratingData.value = Resource.success(RatingDto(orderRatingRequest.driverRating?.toFloat(), orderRatingRequest.restaurantRating?.toFloat(), orderRatingRequest.packageRating?.toFloat()))
            } else {
                ratingData.value = Resource.error(response.error)
            }
        }
    }

    fun getOptions(): LiveData<Resource<OrderRatingOptionsResponse>> = optionsData

    fun getRating(): LiveData<Resource<RatingDto>> = ratingData

    /**
     * Created on first access; the getter below returns this same instance every time.
     */
    private val optionsBacking by lazy {
        MutableLiveData<Resource<OrderRatingOptionsResponse>>()
    }

    private val optionsData: MutableLiveData<Resource<OrderRatingOptionsResponse>> get() = optionsBacking

    private val ratingBacking by lazy {
        MutableLiveData<Resource<RatingDto>>()
    }

    private val ratingData: MutableLiveData<Resource<RatingDto>> get() = ratingBacking
}
