/*
 * Loads one order's details from the food repository and, after the first successful load whose
 * status isn't 4, connects the socket manager and listens for "updateOrder" and "driverLocation"
 * events until onCleared removes those listeners. An order update with the stored orderId reloads
 * the details without a loading state. A driver location posts the new position and, while the
 * order is on the way, either trims the cached PathMaker route or fetches fresh directions. Route
 * points, estimated delivery time, driver position and cancel results are exposed as LiveData.
 * loadOrderDetails has to run first, because every socket check reads orderId and _orderDetails.
 */
package com.galvedex.food.ui.orders.tracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.SingleLiveEvent
import app.error.Result
import logging.Logger
import app.network.user.SocketManager
import app.tracking.PathMaker
import app.util.orFalse
import app.util.orDefault
import com.core.ui.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.OrderDeliveredAt
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.data.repository.FoodRepository
import com.galvedex.data.repository.MiscRepository
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

class OrderTrackingViewModel(
    private val foodRepository: FoodRepository,
    private val commonRepository: MiscRepository,
    private val socketManager: SocketManager
) : BaseViewModel() {

    companion object {
        /**
         * A driver closer than this to the cached route gets the route trimmed locally; a driver
         * farther away triggers a new directions request.
         */
        private const val DISTANCE_THRESHOLD_METERS = 350f
    }

    /**
     * loadOrderDetails runs again on every matching order update, so this flag keeps the connect
     * and the listener registration to a single time per view model.
     */
    private var socketsSubscribed = false

    /**
     * Holds -1 until loadOrderDetails runs, so socket events that arrive earlier are ignored.
     */
    private var orderId: Long = -1L

    private val _orderDetails by lazy { MutableLiveData<Resource<OrderDetailsResponse>>() }
    val detailsResult: LiveData<Resource<OrderDetailsResponse>>
        get() = _orderDetails

    private val _cancelOrderResult by lazy { SingleLiveEvent<Resource<Any>>() }
    val cancelResult: LiveData<Resource<Any>>
        get() = _cancelOrderResult

    private val _deliveredAt by lazy { SingleLiveEvent<OrderDeliveredAt>() }
    val deliveredAt: LiveData<OrderDeliveredAt>
        get() = _deliveredAt

    private val _driverLocation by lazy { MutableLiveData<LatLng>() }
    val driverLocation: LiveData<LatLng>
        get() = _driverLocation

    private val _otherResult by lazy { SingleLiveEvent<Resource<Any>>() }
    val actionResult: LiveData<Resource<Any>>
        get() = _otherResult

    private val _polyline by lazy { MutableLiveData<List<LatLng>>() }
    val routePoints: LiveData<List<LatLng>>
        get() = _polyline

    /**
     * Keeps the last fetched route between driver-location events, so a nearby driver only needs
     * the stored points trimmed.
     */
    private val polylineProvider by lazy { PathMaker() }

    /**
     * After each successful load this is set to whether the order's riderAvailable flag equals 1;
     * before the first load it stays true.
     */
    var riderAvailable = true

    /**
     * Lazy creation keeps one listener instance, so off in onCleared removes the same object that
     * was passed to on.
     */
    private val orderUpdateListener by lazy {
        io.socket.emitter.Emitter.Listener { args ->
            handleOrderUpdate(args)
        }
    }

    private val driverLocationListener by lazy {
        io.socket.emitter.Emitter.Listener { args ->
            handleDriverLocation(args)
        }
    }

    override fun onCleared() {
        super.onCleared()

        socketManager.off("updateOrder", orderUpdateListener)
        socketManager.off("driverLocation", driverLocationListener)
    }

    /**
     * Both checks read the latest loaded details, and a missing isCurrentOrder flag counts as
     * false; status 3 with the flag set means the driver is bringing this order.
     */
    private fun isCurrentOrderOnTheWay(): Boolean {
        val isOnTheWay = isOrderOnTheWay()
        val isCurrentOrder = _orderDetails.value?.data?.order?.isCurrentOrder.orFalse()
        Logger.e("Order on the way: $isOnTheWay, Current order delivering: $isCurrentOrder")
        return isOnTheWay && isCurrentOrder
    }

    /**
     * Status 3 without the flag means the order is on the way while the rider finishes a different
     * delivery.
     */
    private fun isRiderDeliveringOtherOrder(): Boolean {
        val isOnTheWay = isOrderOnTheWay()
        val isCurrentOrder = _orderDetails.value?.data?.order?.isCurrentOrder.orFalse()

        return (isOnTheWay && !isCurrentOrder).also { Logger.e("Rider delivering order other: $it") }
    }

    // Status 3 means the order is on the way
    private fun isOrderOnTheWay(): Boolean {
        return _orderDetails.value?.data?.order?.status == 3
    }

    /**
     * The driver coordinates are replaced only in a copy that goes to the route fetch;
     * _orderDetails itself keeps the old driver position.
     */
    private fun updateDriverLocation(driverLatitude: Double, driverLongitude: Double) {
        with(_orderDetails.value?.data) {
            val updatedDriver = this?.driver?.copy(latitude = driverLatitude, longitude = driverLongitude)
            updateTrackingPolyline(this?.copy(driver = updatedDriver))
        }
    }

    /**
     * Coordinates are sent as "lat,lng" strings, and only the first route and its first leg are
     * read. A missing duration or distance becomes -1, so no delivery time is published; a
     * 900-second leg gives now plus 15 minutes.
     */
    private fun updateTrackingPolyline(orderDetails: OrderDetailsResponse?) {
        orderDetails ?: return

        launch {
            // Route starts at the driver while the order is on the way, otherwise at the restaurant
            val resource: String = when (orderDetails.order?.status) {
                3 -> "${orderDetails.driver?.latitude},${orderDetails.driver?.longitude}"
                else -> "${orderDetails.restaurant?.latitude},${orderDetails.restaurant?.longitude}"
            }
            val destination = "${orderDetails.deliveryAddress?.latitude},${orderDetails.deliveryAddress?.longitude}"

            val response = commonRepository.fetchDirections(resource, destination)
            response.data?.let { directionsResponse ->
                val routeData = directionsResponse.routes?.firstOrNull() ?: return@launch
                val polylineString = routeData.overviewPolyline?.points
                val deliveryDuration =
                    routeData.legs?.first()?.duration?.value.orDefault(-1L)   // 50 mins = 3000 sec
                val deliveryDistance =
                    routeData.legs?.first()?.distance?.value.orDefault(-1L)   // 10000 meters = 10 km

                polylineProvider.setRouteData(polylineString, deliveryDuration, deliveryDistance)
                _polyline.setValue(polylineProvider.decodePolyline())

                if (deliveryDuration >= 0L) {
                    // Current time plus the remaining seconds
                    _deliveredAt.setValue(OrderDeliveredAt(true, ZonedDateTime.now().plusSeconds(deliveryDuration)))
                }
            }
        }
    }

    /**
     * A failed load only publishes its result. A successful load subscribes once, then either
     * refreshes the route, marks the rider as busy, or does neither, depending on the order's
     * status and current-order flag.
     */
    fun loadOrderDetails(orderId: Long, showLoading: Boolean) {
        this.orderId = orderId

        launch {
            if (showLoading) {
                _orderDetails.setValue(Resource.loading())
            }
            val result = foodRepository.getOrderDetails(orderId)
            _orderDetails.setValue(result)

            if (result.status == Status.SUCCESS) {
                if (result.data?.order?.status != 4 && !socketsSubscribed) {
                    socketsSubscribed = true

                    socketManager.connect()

                    socketManager.on("updateOrder", orderUpdateListener)
                    socketManager.on("driverLocation", driverLocationListener)
                }

                // A route is fetched on every successful load while this order is on the way, not
                // only on the first one.
                if (isCurrentOrderOnTheWay()) {
                    updateTrackingPolyline(result.data)
                } else if (isRiderDeliveringOtherOrder()) {
                    // Current time
                    _deliveredAt.setValue(OrderDeliveredAt(false, ZonedDateTime.now()))
                }

                val latitude = result.data?.driver?.latitude
                val longitude = result.data?.driver?.longitude

                if (latitude != null && longitude != null) {
                    // Driver coordinates from the details seed the map marker before any socket
                    // location arrives.
                    _driverLocation.postValue(LatLng(latitude, longitude))
                }

                riderAvailable = result.data?.order?.riderAvailable == 1
            }
        }
    }

    /**
     * Publishes loading and then the repository result. An ApiError result reloads the details
     * silently, so the screen shows the order state the server now has.
     */
    fun cancelOrder(orderId: Long) {
        launch {
            _cancelOrderResult.setValue(Resource.loading())
            _cancelOrderResult.setValue(foodRepository.cancelOrder(orderId))

            if (_cancelOrderResult.value?.error is Result.ApiError) {
                loadOrderDetails(orderId, false)
            }
        }
    }

    /**
     * A first argument that isn't a JSONObject is ignored. optLong returns 0 when "orderId" is
     * absent, so such events never match a loaded order with a different id.
     */
    private fun handleOrderUpdate(args: Array<Any>) {
        val obj = args.firstOrNull()
        Logger.e("Order updated: $obj")
        if (obj == null || obj !is JSONObject) return

        val respOrderId = obj.optLong("orderId")
        if (orderId == respOrderId) {
            loadOrderDetails(respOrderId, showLoading = false)
        } else {
            Logger.e("Order with different order id updated")
        }
    }

    /**
     * The marker moves for every matching event, but routes and times are only updated while the
     * loaded order has status 3.
     */
    private fun handleDriverLocation(args: Array<Any>) {
        val obj = args.firstOrNull()
        Logger.e("Driver location received:\n$obj")
        if (obj == null || obj !is JSONObject) return

        val respOrderId = obj.optLong("orderId")
        if (orderId != respOrderId) {
            return
        }

        // Missing coordinates default to 0.0 rather than dropping the event.
        val driverLatitude = obj.optDouble("latitude", 0.0)
        val driverLongitude = obj.optDouble("longitude", 0.0)
        val driverCurrentLocation = LatLng(driverLatitude, driverLongitude)
        _driverLocation.postValue(driverCurrentLocation)

        launch {
            if (!isOrderOnTheWay()) {
                Logger.e("Order is currently not on the way")
                return@launch
            }

            // The current-order flag comes from this event with a default of 0, not from the
            // stored details.
            val isCurrentOrderDelivering = obj.optInt("isCurrentOrder", 0).orFalse()

            if (!isCurrentOrderDelivering) {
                Logger.e("Delivering another order")
                // Current time
                _deliveredAt.setValue(OrderDeliveredAt(false, ZonedDateTime.now()))
                return@launch
            }

            Logger.e("Delivering current order")

            // When no route has been decoded yet, for example because the earlier fetch failed,
            // the full route is fetched from the driver's new position.
            if (polylineProvider.hasPoints().not()) {
                Logger.e("Polyline is not available. Updating tracking polyline...")

                updateDriverLocation(driverLatitude, driverLongitude)
                return@launch
            }

            val driverVsPolyline = polylineProvider.getPolylineNearestToPoint(driverCurrentLocation)
            Logger.e(
                """Distance to polyline: ${driverVsPolyline.distanceToPolylineInMeters}
                                    Updated polyline distance in meters: ${driverVsPolyline.updatedPolylineDistanceInMeters}
                                    Updated polyline time in seconds: ${driverVsPolyline.updatedPolylineTimeInSeconds}""".trimIndent()
            )

            // Example: a driver 120 m from the route gets the trimmed points and remaining time,
            // while a driver 500 m away falls to the else branch and a new route is fetched.
            if (driverVsPolyline.distanceToPolylineInMeters < DISTANCE_THRESHOLD_METERS) {
                _polyline.setValue(driverVsPolyline.updatedPolylinePoints)

                val deliveryDuration = driverVsPolyline.updatedPolylineTimeInSeconds
                if (deliveryDuration >= 0L) {
                    Logger.e("Current order delivered in $deliveryDuration seconds")
                    // Current time plus the remaining seconds
                    _deliveredAt.setValue(OrderDeliveredAt(true, ZonedDateTime.now().plusSeconds(deliveryDuration)))
                }
            } else {
                Logger.e("Driver's distance from polyline is more that the distance threshold. Getting updated polyline from directions API.")

                updateDriverLocation(driverLatitude, driverLongitude)
            }
        }
    }
}
