/*
 * Main-screen state holder that keeps one shared list of the user's current orders in step with
 * order-history fetches, socket "updateOrder" events and network reconnects, and publishes it on
 * two streams: one for orders and one for account orders. It also exposes cart count, inbox count
 * and a bare refresh signal. Construction does the setup: guests only unsubscribe from topics,
 * while signed-in users connect the socket, attach both order listeners and the inbox listener,
 * and subscribe. The network callback is registered for everyone, and onCleared undoes the
 * registrations. Both order streams read and write the same `orders` list, so a fetch or removal
 * for one changes what the other publishes.
 */
package com.galvedex.food.ui.main

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.editphone.callback.UserRepositoryListener
import app.chat.ZendeskChatHelper
import app.chat.ZohoChatManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.data.repository.FoodRepository
import com.galvedex.data.repository.UserRepository
import com.galvedex.data.local.food.FoodDatabase
import app.util.orZero
import io.socket.emitter.Emitter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.common.SingleLiveEvent
import logging.Logger
import app.network.user.SocketManager
import app.network.user.TopicSubscriber
import org.json.JSONObject

class MainViewModel(
    private val foodRepository: FoodRepository,
    private val foodDatabase: FoodDatabase,
    private val socketManager: SocketManager,
    supportChatManager: ZendeskChatHelper,
    zohoSupportChatManager: ZohoChatManager,
    private val userRepository: UserRepository,
    private val application: Application,
    topicSubscriber: TopicSubscriber
) : BaseViewModel() {

    /**
     * Applies one socket order event to `orders`. Statuses 4 to 7 drop the matching order, and 5,
     * 6 and 7 also trigger a full refetch. Any other status is written onto the order in place. An
     * unknown order id triggers a refetch instead. Example: {"orderId": 12, "status": 5} with
     * order 12 held removes it, refetches, then publishes the shortened list.
     */
    private val orderUpdatedEmitterListener by lazy {
        Emitter.Listener { args ->
            val obj = args?.firstOrNull()
            Logger.log(obj?.toString())

            // Payloads that are not a JSONObject are only logged. With org.json, optLong and
            // optInt return 0 when the key is missing.
            if(obj is JSONObject) launch {
                val orderId = obj.optLong("orderId")
                val existingOrder = orders.firstOrNull { it.order?.orderId == orderId }
                if (existingOrder != null){
                    val status = obj.optInt("status")
                    if (status == 4 || status == 5 || status == 6 || status == 7){
                        Logger.log("Removing existing order with order id : $orderId")
                        orders.remove(existingOrder)
                        if (status != 4){
                            fetchCurrentOrders()
                        }
                    } else {
                        Logger.log("Status of order id $orderId updated to $status")
                        existingOrder.order?.status = status
                    }
                    // Runs only when an existing order was changed or removed. The unknown-order
                    // branch leaves publishing to the fetch.
                    launch {
                        ordersResource.value = Resource.success(orders)
                    }
                } else {
                    fetchCurrentOrders()
                }
            }
        }
    }

    /**
     * Same handling as the listener above, but it refetches and publishes through the
     * account-orders stream. Both listeners are attached to the same "updateOrder" event, so each
     * event runs both against the one shared list.
     */
    private val orderUpdatedAccountEmitterListener by lazy {
        Emitter.Listener { args ->
            val obj = args?.firstOrNull()
            Logger.log(obj?.toString())

            if(obj is JSONObject) launch {
                val orderId = obj.optLong("orderId")
                val existingOrder = orders.firstOrNull { it.order?.orderId == orderId }
                if (existingOrder != null){
                    val status = obj.optInt("status")
                    if (status == 4 || status == 5 || status == 6 || status == 7){
                        Logger.log("Removing existing order with order id : $orderId")
                        orders.remove(existingOrder)
                        if (status != 4){
                            fetchCurrentAccountOrders()
                        }

                    } else {
                        Logger.log("Status of order id $orderId updated to $status")
                        existingOrder.order?.status = status
                    }
                    launch {
                        accountOrdersResource.value = Resource.success(orders)
                    }
                } else {
                    fetchCurrentAccountOrders()
                }
            }
        }
    }

    private val refreshSignal by lazy { SingleLiveEvent<Any>() }
    private val cartCount by lazy { SingleLiveEvent<Int>() }
    private val inboxCountLiveData by lazy { MutableLiveData<Int>() }
    private val ordersResource by lazy { SingleLiveEvent<Resource<List<OrderDetailsResponse>>>() }
    private val accountOrdersResource by lazy { SingleLiveEvent<Resource<List<OrderDetailsResponse>>>() }

    /**
     * Kept so that starting a new fetch cancels the one still in flight, and only the latest call
     * fills the list.
     */
    private var ordersJob: Job? = null
    private var accountOrdersJob: Job? = null

    /**
     * Public and mutable. The fetches, both socket listeners and both remove methods all change
     * this one instance.
     */
    val orders by lazy { mutableListOf<OrderDetailsResponse>() }

    private val connectivityManager by lazy {
        application.getSystemService(Application.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Each time a network becomes available, signed-in users reload both order streams. This lets
     * the lists recover after the connection drops.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (isGuest().not()){
                fetchCurrentOrders()
                fetchCurrentAccountOrders()
            }
            super.onAvailable(network)
        }
    }

    private val inboxCountListener = object : UserRepositoryListener {
        override fun onInboxCountChanged(count: Int) {
            inboxCountLiveData.value = count
        }
    }

    init {
        // A missing cached profile counts as not a guest (see isGuest), so that case takes the
        // signed-in setup.
        if (isGuest()){
            topicSubscriber.unsubscribe()
        } else {
            zohoSupportChatManager.fetchFcmToken(true)
            zohoSupportChatManager.updateUserDetails()
            launch { userRepository.getReferralDetails(true) }
            launch { userRepository.getProfile() }
            socketManager.connect()
            socketManager.on("updateOrder", orderUpdatedEmitterListener)
            socketManager.on("updateOrder", orderUpdatedAccountEmitterListener)
            userRepository.addInboxCountListener(inboxCountListener)
            topicSubscriber.subscribe()
        }

        // registerDefaultNetworkCallback needs API 24 (N). Older devices register against a
        // default NetworkRequest instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().build(), networkCallback
            )
        }
    }

    /**
     * Sums item quantities from the cart stored in the database. Example: items with quantities 2
     * and 3 give 5. With no cart or no item list, total stays null and is passed through orZero.
     */
    fun updateCartCount() {
        val cart = foodDatabase.cart
        val items = cart?.items
        var total: Int? = null
        if (cart != null && items != null) {
            var sum = 0
            items.forEach {
                sum += it.quantity
            }
            total = sum
        }
        cartCount.value = total.orZero()
    }

    /**
     * Does nothing when no order has this id. Otherwise it removes the order from the shared list
     * and republishes on the orders stream.
     */
    fun removeOrder(orderId: Long) {
        orders.firstOrNull { it.order?.orderId == orderId }?.let {
            orders.remove(it)
            Logger.log("Removed order with id : $orderId")
            ordersResource.value = Resource.success(orders)
        }
    }

    /**
     * Removes from the same shared list as removeOrder, but republishes on the account-orders
     * stream.
     */
    fun removeAccountOrder(orderId: Long) {
        orders.firstOrNull { it.order?.orderId == orderId }?.let {
            orders.remove(it)
            Logger.log("Removed order with id : $orderId")
            accountOrdersResource.value = Resource.success(orders)
        }
    }

    /**
     * Undoes the callback, inbox and socket registrations made during construction. Each `off`
     * must pass the same listener instance that was given to `on`.
     */
    override fun onCleared() {
        super.onCleared()
        connectivityManager.unregisterNetworkCallback(networkCallback)
        userRepository.removeInboxCountListener(inboxCountListener)
        socketManager.off("updateOrder", orderUpdatedEmitterListener)
        socketManager.off("updateOrder", orderUpdatedAccountEmitterListener)
    }

    /**
     * Posts loading first. On SUCCESS it replaces the list contents, with null orders counting as
     * empty. On failure it posts an error with no data and leaves the list unchanged.
     */
    fun fetchCurrentOrders() {
        ordersJob ?.cancel()
        ordersJob = launch {
            ordersResource.value = Resource.loading()
            foodRepository.getOrderHistory().also {
                if (it.status == Status.SUCCESS){
                    orders.clear()
                    orders.addAll(it.data?.orders.orEmpty())
                    ordersResource.value = Resource.success(orders)
                } else {
                    ordersResource.value = Resource(Status.ERROR, null, it.error)
                }
            }
        }
    }

    /**
     * Same as fetchCurrentOrders, with its own job and stream, but it uses the same repository
     * call and overwrites the same shared list.
     */
    fun fetchCurrentAccountOrders() {
        accountOrdersJob ?.cancel()
        accountOrdersJob = launch {
            accountOrdersResource.value = Resource.loading()
            foodRepository.getOrderHistory().also {
                if (it.status == Status.SUCCESS){
                    orders.clear()
                    orders.addAll(it.data?.orders.orEmpty())
                    accountOrdersResource.value = Resource.success(orders)
                } else {
                    accountOrdersResource.value = Resource(Status.ERROR, null, it.error)
                }
            }
        }
    }

    fun observeOrders(): LiveData<Resource<List<OrderDetailsResponse>>> {
        return ordersResource
    }

    fun observeRefresh(): LiveData<Any> {
        return refreshSignal
    }

    fun observeInboxCount(): LiveData<Int> {
        return inboxCountLiveData
    }

    fun observeCartCount(): LiveData<Int> {
        return cartCount
    }

    fun observeAccountOrders(): LiveData<Resource<List<OrderDetailsResponse>>> {
        return accountOrdersResource
    }

    fun isGuest(): Boolean {
        return userRepository.getCachedProfile()?.isGuest ?: false
    }

    /**
     * A new Any() is created on each call, so every emission is a distinct value.
     */
    fun refresh() {
        refreshSignal.value = Any()
    }

    /**
     * Sets the count directly and replaces any total computed by updateCartCount.
     */
    fun setCartCount(count: Int){
        cartCount.value = count
    }

}
