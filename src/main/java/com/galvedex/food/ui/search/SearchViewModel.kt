/*
 * Runs restaurant-and-dish searches for the current location and keeps the cart manager's selected
 * restaurant and item quantities in step with the shown results. Each new search cancels the
 * previous job. The response to a blank query is cached and replayed when the query is cleared
 * again. Because the view model registers itself as the cart manager's listener in init, cart
 * events come back through dispatch and findRestaurant. They are routed either to a re-emission of
 * the results or to the query-state stream. UI cart actions are delegated straight to the cart
 * manager.
 */
package com.galvedex.food.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.SingleLiveEvent
import app.food.cart.RestaurantDetailsCartManager
import app.notifications.LocationManager
import com.core.ui.base.BaseViewModel
import com.galvedex.data.local.food.entities.FoodCartItem
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.SearchRestaurantsAndDishesResponse
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.data.repository.FoodRepository
import food.search.MenuCartState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel(
    private val foodRepository: FoodRepository,
    private val locationManager: LocationManager,
    private val cartManager: RestaurantDetailsCartManager,
) : BaseViewModel(),RestaurantDetailsCartManager.CartListener {
    private val results = lazy { MutableLiveData<Resource<SearchRestaurantsAndDishesResponse>>() }
    private val resultsLiveData get() = results.value
    /**
     * Holds only the data of the latest blank-query response, so a cleared query can be answered
     * without a new request.
     */
    private var searchResponse: SearchRestaurantsAndDishesResponse? = null
    private var searchJob: Job? = null
    private val queryState = lazy { SingleLiveEvent<MenuCartState>() }
    private val queryStateLiveData get() = queryState.value

    init {
        cartManager.listener = this
    }

    /**
     * The run block executes even when no dish group matches the cart's shop id, so
     * cartManager.restaurant is then cleared to null rather than left stale.
     */
    private suspend fun handleSearchSuccess(response: SearchRestaurantsAndDishesResponse?) {
        val currentRestaurantId = cartManager.getShopId()
        response?.dishes
            ?.firstOrNull { it.restaurant?.id == currentRestaurantId }
            ?.restaurant
            .run { cartManager.restaurant = this }

        // Flattens the items of every restaurant group, for example groups with 3 and 2 items give
        // 5 items, before their quantities are matched against the cart.
        val menuItems = withContext(Dispatchers.Default) {
            response?.dishes.orEmpty().flatMap { it.items.orEmpty() }
        }

        cartManager.syncMenuItemQuantityWithCart(menuItems)
    }

    private fun refreshSelectedRestaurant() {
        // The cart is reloaded first so getShopId reflects the stored cart. The restaurant becomes
        // null when no results are loaded or none of them match.
        cartManager.reloadCart()
        val restaurantId = cartManager.getShopId()
        val restaurant =
            resultsLiveData.value?.data?.dishes
                ?.firstOrNull { it.restaurant?.id == restaurantId }
                ?.restaurant
        cartManager.restaurant = restaurant
    }

    fun searchRestaurantsAndDishes(query: String) {
        // Cancelling first keeps a slower earlier search from overwriting the results of this one.
        cancelSearch()
        searchJob = launch {
            // reuse last response if search query cleared
            if (query.isBlank() && searchResponse != null) {
                // Quantities are synced before success is emitted, so observers receive results
                // that already carry cart state.
                handleSearchSuccess(searchResponse)
                resultsLiveData.value = Resource.success(searchResponse)
                return@launch
            }

            resultsLiveData.value = Resource.loading()
            val latlng = locationManager.getLatLng()
            val response =
                foodRepository.searchRestaurantsAndDishes(query, latlng.latitude, latlng.longitude)

            // Only blank queries are cached. If that response has no data, the cache becomes null
            // and the next cleared query goes back to the network.
            if (query.isBlank()) {
                searchResponse = response.data
            }

            // Cart syncing runs only on success. Loading and error Resources are emitted
            // unchanged.
            if (response.status == Status.SUCCESS) {
                handleSearchSuccess(response.data)
            }
            resultsLiveData.value = response
        }
    }

    override fun dispatch(state: MenuCartState) {
        when (state) {
            is MenuCartState.MenuItemQuantityChanged -> {
                // A quantity change records the item's name as a recent search, or an empty string
                // when the name is null.
                updateQuery(state.menuItem.name.orEmpty())
            }
            else -> {}
        }
        if (state is MenuCartState.Idle) {
            // Reassigning the current value makes observers receive the same results again so they
            // redraw. Every non-Idle state goes to the query-state stream instead.
            resultsLiveData.value = resultsLiveData.value
        } else {
            queryStateLiveData.value = state
        }

    }

    override fun findRestaurant(menuItem: MenuItemDto): RestaurantDto? {
        // Returns the restaurant of the first group containing an item with the same id, or null
        // when there are no results or no match.
        return resultsLiveData.value?.data?.dishes
            ?.find { restaurant ->
                restaurant.items?.any { it.id == menuItem.id } == true

            }?.restaurant

    }

    fun getResults(): LiveData<Resource<SearchRestaurantsAndDishesResponse>> = resultsLiveData

    /**
     * Empties the cart for the item's restaurant and adds the item to it.
     */
    fun replaceCart(menuItem: MenuItemDto) {
        cartManager.replaceCart(menuItem)
    }

    fun addToCart(menuItem: MenuItemDto) {
        cartManager.incrementItem(menuItem)
    }

    fun replaceCartItem(previousCartItem: FoodCartItem) {
        cartManager.increaseQuantity(previousCartItem)
    }

    fun removeFromCart(menuItem: MenuItemDto) {
        cartManager.removeItem(menuItem)
    }

    fun syncMenuWithCart() {
        launch {
            // The selected restaurant is refreshed before quantities are synced against the cart.
            refreshSelectedRestaurant()
            cartManager.syncMenuQuantityWithCart()
        }
    }

    fun incrementQuantity(menuItem: MenuItemDto) {
        cartManager.selectMenuItem(menuItem)
    }

    fun decrementQuantity(menuItem: MenuItemDto) {
        // Uses the same cart call as removeFromCart.
        cartManager.removeItem(menuItem)
    }

    fun updateQuery(query: String) {
        // Only records the text in the search history and does not start a search.
        foodRepository.addRecentSearch(query)
    }

    fun cancelSearch() {
        searchJob?.cancel()
    }

    fun getRecentSearches(): List<String> {
        return foodRepository.getSearchHistory()
    }

    fun getQueryLiveData(): LiveData<MenuCartState> = queryStateLiveData
}
