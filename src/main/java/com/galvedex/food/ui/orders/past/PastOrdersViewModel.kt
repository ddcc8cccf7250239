/*
 * Pages through the user's past orders, using the id of the last order received as the cursor for
 * the next request. Each load posts loading, then success or error, to a single LiveData. Every
 * post wraps a PagingResult that carries the reset flag, so observers can tell whether to replace
 * or append. Call getPastOrders(true) to start over, then getPastOrders(false) while canLoadMore()
 * is true. An empty page marks the end.
 */
package com.galvedex.food.ui.orders.past

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.PagingResult
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.data.repository.FoodRepository
import kotlinx.coroutines.launch

class PastOrdersViewModel(private val foodRepository: FoodRepository) : BaseViewModel() {

    private val ordersBacking by lazy {
        MutableLiveData<Resource<PagingResult<List<OrderDetailsResponse>>>>()
    }

    /**
     * Paging cursor; null asks the repository for the first page.
     */
    private var lastOrderId: Long? = null
    /**
     * Set once a page comes back empty, and cleared only by a reset.
     */
    private var reachedEnd = false

    private val ordersData: MutableLiveData<Resource<PagingResult<List<OrderDetailsResponse>>>> get() = ordersBacking

    fun getPastOrders(reset: Boolean) {
        launch {
            // The cursor is cleared inside the coroutine, before the request, so a reset always
            // fetches from the first page.
            if (reset) {
                lastOrderId = null
                reachedEnd = false
            }
            // The loading state already carries the reset flag, so the UI can clear its list
            // before any data arrives.
            val additionalInfo = PagingResult<List<OrderDetailsResponse>>(reset)
            ordersData.value = Resource.loading(additionalInfo)
            val response = foodRepository.getOrdersByUser(lastOrderId)
            if (response.status == Status.SUCCESS) {
                val result = response.data?.orders ?: listOf()
                if (result.isEmpty()) {
                    reachedEnd = true
                } else {
                    // The order id is the cursor for the next page
                    lastOrderId = result.last().order?.orderId
                }
                ordersData.value = Resource.success(PagingResult(reset, result))
            } else {
                ordersData.value =
                    Resource.error(response.error, PagingResult(reset))
            }
        }
    }

    fun getOrders(): LiveData<Resource<PagingResult<List<OrderDetailsResponse>>>> = ordersData

    /**
     * Before the first load the value is null, and null == false is false, so this returns false
     * until getPastOrders has run once.
     */
    fun canLoadMore(): Boolean = !reachedEnd && ordersData.value?.isLoading == false
}
