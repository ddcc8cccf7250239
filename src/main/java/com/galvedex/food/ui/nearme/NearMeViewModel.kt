/*
 * Loads a paged list of nearby items for the current delivery address and publishes the results,
 * the header card state, promos and one-off signals through LiveData. Public actions such as
 * changing filters, address or scheduled slot update shared state and then call
 * loadNearMeItems(true). That call resets the paging cursor, builds a request from filterState,
 * the stored scheduled slot, the delivery address and lastRank, and routes the repository result
 * to one LiveData. lastRank, lastPageReached and fetchJob are shared between loading, paging
 * checks and isInitialLoading. A separate coroutine keeps the push topic subscription in step with
 * the delivery zone.
 */
package com.galvedex.food.ui.nearme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.SingleLiveEvent
import delivery.card.DeliveryTimeAndLocationCard
import app.domain.filter.AppliedRestaurantFilters
import app.domain.filter.MoreFilterType
import app.domain.filter.SortBy
import app.network.user.TopicSubscriber
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.local.food.entities.FoodCart
import com.galvedex.data.models.common.AppService
import com.galvedex.data.models.common.PagingResult
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.network.GetNearMeItemsRequest
import com.galvedex.data.models.food.network.NearMeItemDto
import com.galvedex.data.models.food.network.NearMeResponse
import com.galvedex.data.models.food.network.PromotionDto
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.data.models.user.ProfileDto
import com.galvedex.data.repository.FoodRepository
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.galvedex.data.local.food.FoodDatabase
import java.util.concurrent.TimeUnit
import logging.Logger
import app.util.NumberUtils

class NearMeViewModel(
  private val foodRepository: FoodRepository,
  private val userRepository: UserRepository,
  private val foodDatabase: FoodDatabase,
  private val locationManager: LocationManager,
  private val topicSubscriber: TopicSubscriber
) : BaseViewModel() {

  /**
   * Every value posted here wraps a PagingResult whose first flag is true when the request was
   * sent with lastRank 0.
   */
  private val itemsLiveData: MutableLiveData<Resource<PagingResult<List<NearMeItemDto>>>> by lazy { MutableLiveData() }
  private val viewStateLiveData: MutableLiveData<DeliveryTimeAndLocationCard> by lazy { MutableLiveData() }
  /**
   * Despite its name, loadNearMeItems posts the serviceAvailableMessage here when the service is
   * not available.
   */
  private val topicNameLiveData: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
  /**
   * Emits a bare Any when the response marks the scheduled time as invalid; only the event
   * matters, not its value.
   */
  private val signalLiveData: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }
  private val promoLiveData: SingleLiveEvent<PromotionDto?> by lazy { SingleLiveEvent() }

  private var filterState: AppliedRestaurantFilters? = null
  /**
   * Set once an empty page arrives and reset only by a load with fallbackToInitial; canLoadMore
   * reads it.
   */
  private var lastPageReached: Boolean = false
  /**
   * Paging cursor sent with each request; 0 means the first page.
   */
  private var lastRank: Int = 0
  private var fetchJob: Job? = null
  private var locationEnabled: Boolean = false
  private var groceryId: Long? = null
  /**
   * Stays 0 until the first load starts, which keeps refreshIfExpired from reloading before
   * anything was fetched.
   */
  private var lastUpdatedMillis: Long = 0L

  /**
   * Built once in init and then mutated in place; refreshViewState reposts the same instance.
   */
  private val viewState: DeliveryTimeAndLocationCard

  init {
    locationEnabled = locationManager.isUpdatesEnabled()
    groceryId = -1L

    // A new screen starts with the stored scheduled slot set to null.
    foodDatabase.setScheduledSlot(null)

    val profileDto: ProfileDto? = userRepository.getCachedProfile()
    val isGuestUser: Boolean = profileDto?.isGuest ?: false
    val deliveryAddressDto: DeliveryAddressDto? = locationManager.deliveryAddress

    // filterState is still null here because its initializer runs before this block.
    viewState = DeliveryTimeAndLocationCard(
      null,
      deliveryAddressDto,
      false,
      filterState,
      isGuestUser
    )
    viewStateLiveData.value = viewState

    val latitude = deliveryAddressDto?.latitude
    val longitude = deliveryAddressDto?.longitude
    // The zone topic lookup needs both coordinates, so an address missing either one skips it.
    if (latitude != null && longitude != null) {
      fetchZoneTopicName(latitude, longitude)
    }
  }

  fun getFilters(): AppliedRestaurantFilters? {
    return filterState
  }

  fun getViewStateLiveData(): LiveData<DeliveryTimeAndLocationCard> {
    return viewStateLiveData
  }

  fun getPromoLiveData(): LiveData<PromotionDto?> {
    return promoLiveData
  }

  fun getGroceryId(): Long? {
    return groceryId
  }

  fun getItemsLiveData(): LiveData<Resource<PagingResult<List<NearMeItemDto>>>> {
    return itemsLiveData
  }

  fun getSignalLiveData(): LiveData<Any> {
    return signalLiveData
  }

  fun getScheduledSlot(): ScheduleOrderSlotDto? {
    return foodDatabase.getScheduledSlot()
  }

  fun getTopicNameLiveData(): LiveData<String> {
    return topicNameLiveData
  }

  fun hasSavedAddresses(): Boolean {
    val profileDto = userRepository.getCachedProfile()
    return !profileDto?.addresses.isNullOrEmpty()
  }

  fun hasScheduleOrderDates(): Boolean {
    // Returns false while the first page is still loading, whatever dates the repository holds.
    return !isInitialLoading() && !foodRepository.getScheduleOrderDates().isEmpty()
  }

  fun isInitialLoading(): Boolean {
    // True only while a fetch is active with the cursor at 0, so fetches for later pages don't
    // count.
    return lastRank == 0 && fetchJob?.isActive == true
  }

  fun isGuestUser(): Boolean {
    val profileDto = userRepository.getCachedProfile()
    return profileDto?.isGuest ?: false
  }

  fun canLoadMore(): Boolean {
    // Blocks paging while a request is loading and after an empty page has been received.
    return itemsLiveData.value?.status != Status.LOADING && lastPageReached.not()
  }

  fun saveAppService(appService: AppService) {
    userRepository.setAppService(appService)
  }

  fun isCartEmpty(): Boolean {
    val cart: FoodCart? = foodDatabase.getCart()
    return cart == null || cart.items.isEmpty()
  }

  fun refreshIfExpired() {
    val current = System.currentTimeMillis()
    // Example: with a 360,000 ms expiry, a load at time T followed by a call at T + 400,000 clears
    // filters and slot and reloads from the first page; a call at T + 300,000 only logs.
    if (lastUpdatedMillis != 0L && current - lastUpdatedMillis > CACHE_EXPIRY_MILLIS) {
      Logger.w("Last updated time expired. Refreshing items")
      filterState = null
      foodDatabase.setScheduledSlot(null)
      loadNearMeItems(true)
    } else {
      Logger.d("Last updated ${current - lastUpdatedMillis} ms ago")
    }
  }

  fun reloadWithSavedAddress() {
    val savedAddress = userRepository.getDefaultAddress()
    locationManager.setDeliveryAddress(savedAddress)
    foodDatabase.setScheduledSlot(null)
    loadNearMeItems(true)
  }

  fun onSavedAddressUpdated() {
    Logger.w("Saved delivery address was updated. Refreshing get me items.")
    locationManager.updateDeliveryAddress()
    loadNearMeItems(true)
  }

  fun loadNearMeItems(fallbackToInitial: Boolean) {
    // Cancelling the previous job means only the newest request can write to the LiveData fields.
    fetchJob?.cancel()
    fetchJob = launch {
      if (fallbackToInitial) {
        lastRank = 0
        lastPageReached = false
      }
      val isFirstPage = lastRank == 0
      itemsLiveData.value = Resource.loading(PagingResult(isFirstPage))
      lastUpdatedMillis = System.currentTimeMillis()
      // On the first load without location updates, the address is resolved from the current
      // location while the card shows a loading flag; locationEnabled then stays true, so later
      // loads skip this.
      if (locationEnabled) {
        refreshViewState()
        locationManager.setUpdatesEnabled(true)
      } else {
        viewState.setDeliveryAddressLoading(true)
        refreshViewState()
        val validAddress = locationManager.getValidDeliveryAddressForCurrentLocation()
        locationManager.setDeliveryAddress(validAddress)
        locationEnabled = true
        locationManager.setUpdatesEnabled(true)
        viewState.setDeliveryAddressLoading(false)
        refreshViewState()
      }
      // Built after the address is resolved so the request uses the new coordinates.
      val request = buildNearMeItemsRequest()

      val response = foodRepository.getNearMeItems(request)
      when (response.status) {
        Status.SUCCESS -> {
          var data = response.data
          groceryId = data?.groceryId
          val items: List<NearMeItemDto>? = data?.items

          // A fullscreen promo is only offered when the response has at least one item.
          if (items.isNullOrEmpty().not()) {
            val fullscreenPromo: PromotionDto? = data?.fullscreenPromo
            showFullscreenPromo(fullscreenPromo)
          }

          // Service availability is checked before schedule validity, and items are published only
          // when both checks pass.
          if (NumberUtils.isTrue(data?.isServiceAvailable).not()) {
            topicNameLiveData.value = data?.serviceAvailableMessage
          } else if (NumberUtils.isTrue(data?.isScheduledTimeValid).not()) {
            signalLiveData.value = Any()
          } else {
            val items = extractItemsPage(data)
            val paging = PagingResult(isFirstPage, items)
            itemsLiveData.value = Resource.success(paging)
          }
        }
        else -> {
          // The cursor is left unchanged, so a later loadNearMeItems(false) asks for the same page
          // again.
          val paging = PagingResult<List<NearMeItemDto>>(isFirstPage)
          itemsLiveData.value = Resource.error(response.error, paging)
        }
      }
    }
  }

  fun setFilters(filters: AppliedRestaurantFilters?) {
    filterState = filters
    loadNearMeItems(true)
  }

  fun changeDeliveryAddress(deliveryAddress: DeliveryAddressDto) {
    val currentAddress = locationManager.deliveryAddress
    // Choosing the address that is already current skips the slot reset, the reload and the topic
    // refresh.
    if (currentAddress?.id == deliveryAddress.id) {
      Logger.w("Previous and current delivery address are same")
      return
    }
    locationManager.setDeliveryAddress(deliveryAddress)
    foodDatabase.setScheduledSlot(null)

    val profileDto = userRepository.getCachedProfile()
    profileDto?.apply {
      // Marks only the matching address as selected and writes the profile back to the cache.
      addresses?.forEach { address -> address.selected = (address.id == deliveryAddress.id) }
      userRepository.setCachedProfile(this)
    }

    loadNearMeItems(true)

    // Runs after the load is launched, so the item fetch and the topic lookup proceed as separate
    // coroutines.
    val latitude = deliveryAddress.latitude
    val longitude = deliveryAddress.longitude
    if (latitude != null && longitude != null) {
      fetchZoneTopicName(latitude, longitude)
    }
  }

  fun setDeliveryAddress(deliveryAddress: DeliveryAddressDto) {
    locationManager.setDeliveryAddress(deliveryAddress)
    foodDatabase.setScheduledSlot(null)
    loadNearMeItems(true)
  }

  fun setScheduledSlot(scheduleOrderSlotDto: ScheduleOrderSlotDto?) {
    foodDatabase.setScheduledSlot(scheduleOrderSlotDto)
    // Picking a slot drops any applied filters before reloading.
    filterState = null
    loadNearMeItems(true)
  }

  fun setGroceryId(groceryId: Long?) {
    this.groceryId = groceryId
  }

  fun clearCart() {
    foodDatabase.clearCart()
  }

  /**
   * Copies the current address, stored slot and filters into the shared card before posting it.
   */
  private fun refreshViewState() {
    viewState.setDeliveryAddress(locationManager.deliveryAddress)
    viewState.setScheduleOrderSlot(foodDatabase.getScheduledSlot())
    viewState.setAppliedFilters(filterState)
    viewStateLiveData.value = viewState
  }

  private fun extractItemsPage(data: NearMeResponse?): List<NearMeItemDto> {
    val items = data?.items ?: emptyList()
    if (items.isNotEmpty()) {
      // The rank of the last ranked item is the paging cursor for the next request
      items.findLast { it.rank != null }?.rank?.let { lastRank = it }
      Logger.d("Next page is available")
    } else {
      lastPageReached = true
      Logger.d("Last page received")
    }
    return items
  }

  private fun buildNearMeItemsRequest(): GetNearMeItemsRequest {
    val cuisines = filterState?.getSelectedCuisineIds()
    // True when Offers is among the selected extra filters; null when no filters are applied.
    val isFavourite: Boolean? = filterState?.getMoreFilters()?.any { it == MoreFilterType.Offers }
    // Relevance sends no sort value
    val sortValueId: Int? = when (filterState?.getSortBy()) {
      SortBy.Relevance, null -> null
      SortBy.Rating -> 1
      SortBy.Time -> 2
      SortBy.CostLowToHigh -> 3
      SortBy.CostHighToLow -> 4
    }

    // Both dates are null when no slot is stored, so such a request carries no time window.
    val startDate = foodDatabase.getScheduledSlot()?.startDateTime?.toLocalDateTime()?.toString()
    val endDate = foodDatabase.getScheduledSlot()?.endDateTime?.toLocalDateTime()?.toString()
    val deliveryAddress = locationManager.deliveryAddress
    // A missing address or coordinate is passed through orZero instead of failing the request.
    val latitude = NumberUtils.orZero(deliveryAddress?.latitude)
    val longitude = NumberUtils.orZero(deliveryAddress?.longitude)

    return GetNearMeItemsRequest(
      latitude,
      longitude,
      sortValueId,
      cuisines,
      null,
      isFavourite,
      startDate,
      endDate,
      lastRank
    )
  }

  private fun fetchZoneTopicName(latitude: Double, longitude: Double) {
    // Guest users are never subscribed to a zone topic.
    if (isGuestUser()) {
      Logger.w("Ignore getting zone topic name for guest user")
      return
    }
    launch {
      val response = userRepository.getZoneTopicName(latitude, longitude)
      // On success the old topic is always left and cleared first, so a blank new name leaves no
      // topic stored.
      if (response.isSuccess) {
        // Leave the previously stored topic before subscribing to the new one
        val zoneTopic = userRepository.getZoneTopic()
        if (!zoneTopic.isNullOrBlank()) {
          topicSubscriber.unsubscribe(zoneTopic)
          userRepository.setZoneTopic(null)
        }
        val newTopicName = response.data?.topicName
        if (!newTopicName.isNullOrBlank()) {
          topicSubscriber.subscribe(newTopicName)
          userRepository.setZoneTopic(newTopicName)
        }
      }
    }
  }

  private fun showFullscreenPromo(fullscreenPromo: PromotionDto?) {
    if (fullscreenPromo == null) {
      Logger.d("No fullscreen promo received")
      return
    }
    // The id of the last shown promo is stored so each promo is shown only once
    val shownPromoId = userRepository.getFullScreenPromoId()
    // The id is compared as a string because that is how it is stored.
    val promoId = fullscreenPromo.id?.toString()
    if (shownPromoId == promoId) {
      Logger.d("Receiver fullscreen promo $promoId is already shown to the user")
      return
    }
    Logger.d("Showing fullscreen promo $promoId")
    // The id is saved before posting, so the promo is treated as shown even if no observer
    // receives it.
    userRepository.setFullScreenPromoId(promoId)
    promoLiveData.value = fullscreenPromo
  }

  companion object {
    /**
     * Six minutes, which is 360,000 ms.
     */
    private val CACHE_EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(6L)
  }
}
