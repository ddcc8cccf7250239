/*
 * Wraps the food and grocery network APIs in Resource results and keeps a little local state
 * between calls. Most methods use the same path: optionally read the scheduled slot from the local
 * database, turn its start and end into strings, call the API, and map the response. A successful
 * response becomes Resource.success with the body's data, a failed one becomes Resource.error via
 * toApiError, and any throwable becomes a network error. Two in-memory caches, cuisines and
 * schedule dates, are filled by getNearMeItems and updateCart and read by getCuisines and
 * getScheduleOrderDates, so those reads are empty until a filling call has succeeded. Recent
 * searches are kept per service, loaded from SharedPreferences at construction and written back on
 * each addition.
 */
package com.galvedex.data.repository

import android.content.SharedPreferences
import logging.Logger
import app.network.errors.toApiError
import app.network.errors.toNetworkError
import app.network.user.FoodApi
import app.network.user.GroceryApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvedex.data.models.common.AppService
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.CategoryRestaurantsResponse
import com.galvedex.data.models.food.network.CuisineDto
import com.galvedex.data.models.food.network.FavoriteDishesResponse
import com.galvedex.data.models.food.network.GetCartResponse
import com.galvedex.data.models.food.network.GetCouponsResponse
import com.galvedex.data.models.food.network.GetNearMeItemsRequest
import com.galvedex.data.models.food.network.GetOrdersResponse
import com.galvedex.data.models.food.network.NearMeResponse
import com.galvedex.data.models.food.network.OrderRatingRequest
import com.galvedex.data.models.food.network.PromoRestaurantsResponse
import com.galvedex.data.models.food.network.ReorderResponse
import com.galvedex.data.models.food.network.RestaurantDto
import com.galvedex.data.models.food.network.ScheduleOrderDateDto
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto
import com.galvedex.data.models.food.network.SearchRestaurantsAndDishesResponse
import com.galvedex.data.models.food.network.orderRatingOptions.OrderRatingOptionsResponse
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.data.models.food.network.restaurantdetails.RestaurantDetailsResponse
import com.galvedex.data.local.food.FoodDatabase
import config.ServiceConfig

/**
 * The preferences and gson dependencies serve only the recent-search persistence and clear();
 * every other method goes through the two APIs and the food database.
 */
class FoodRepositoryImpl(
    private val foodApi: FoodApi,
    private val groceryApi: GroceryApi,
    private val foodDatabase: FoodDatabase,
    private val preferences: SharedPreferences,
    private val gson: Gson,
) : FoodRepository {

    /**
     * The Lazy holders are kept as separate objects and delegated to below, so each list is
     * created on first access rather than at construction.
     */
    private val cuisinesLazy = lazy { mutableListOf<CuisineDto>() }
    private val scheduleDatesLazy = lazy { mutableListOf<ScheduleOrderDateDto>() }
    private val recentSearchesFoodLazy = lazy { mutableListOf<String>() }
    private val recentSearchesGroceryLazy = lazy { mutableListOf<String>() }

    private val cuisineCache: MutableList<CuisineDto> by cuisinesLazy
    private val foodRecentSearches: MutableList<String> by recentSearchesFoodLazy
    private val groceryRecentSearches: MutableList<String> by recentSearchesGroceryLazy
    private val scheduleDateCache: MutableList<ScheduleOrderDateDto> by scheduleDatesLazy

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below the delegated properties, or the Lazy fields would still be null when it reads the
     * search lists.
     */
    init {
        // Load saved recent searches on init
        foodRecentSearches.addAll(getRecentSearchesFromPreference(KEY_RECENT_SEARCHES_FOOD))
        groceryRecentSearches.addAll(getRecentSearchesFromPreference(KEY_RECENT_SEARCHES_GROCERY))
    }

    /**
     * Returns an empty list when the key is missing, the stored string is blank, or Gson fails to
     * parse it, so a corrupt entry never blocks construction.
     */
    private fun getRecentSearchesFromPreference(key: String): List<String> {
        val json = preferences.getString(key, "")
        if (json.isNullOrBlank()) {
            Logger.e("No recent searches found")
            return emptyList()
        }
        // The anonymous TypeToken subclass keeps the generic type List<String> at runtime, which
        // Gson needs to build a list of strings despite type erasure.
        val searchType = object : TypeToken<List<String>>() {}.type
        return try {
            gson.fromJson(json, searchType)
        } catch (e: Exception) {
            Logger.i(e)
            emptyList()
        }
    }

    /**
     * Puts the query first, removes duplicates and trims to five. For example, with [a, b, c, d,
     * e] and query "b" the list becomes [b, a, b, c, d, e], then distinct keeps first occurrences
     * and gives [b, a, c, d, e]. A new query "f" instead yields six entries, and the last one is
     * dropped, giving [f, a, b, c, d].
     */
    private fun saveRecentSearch(query: String, list: MutableList<String>, key: String) {
        // Trimming before insertion lets " b" and "b" collapse into one entry in the distinct
        // step.
        list.add(0, query.trim())
        // The list is rebuilt in place rather than replaced, because the delegated property is a
        // val and callers may hold a reference to this same list.
        val distinctList = list.distinct().toMutableList()
        list.clear()
        list.addAll(distinctList)
        // Only one element is removed, so the cap of five holds only if the list had at most five
        // entries before this call.
        if (list.size > 5) list.removeAt(list.size - 1) // limit to 5
        val json = gson.toJson(list)
        // apply() writes asynchronously, but the in-memory list is already updated, so
        // getSearchHistory reflects the change at once.
        preferences.edit().putString(key, json).apply()
    }

    /**
     * Returns the live mutable list, not a copy, so later additions or clear() calls change what a
     * caller already holds.
     */
    override fun getSearchHistory(): List<String> {
        return when (ServiceConfig.ServiceProvider.getCurrentService()) {
            AppService.GROCERY -> groceryRecentSearches
            AppService.FOOD -> foodRecentSearches
        }
    }

    /**
     * Missing coordinates are sent as 0.0, and a missing body or nested restaurants field produces
     * a successful empty list rather than an error.
     */
    override suspend fun getFavouriteRestaurants(
        latitude: Double?,
        longitude: Double?,
    ): Resource<List<RestaurantDto>> {
        return try {
            val scheduledSlot = foodDatabase.getScheduledSlot()
            // With no saved slot, both start and end are null and are passed to the API as null.
            val start = scheduledSlot?.startDateTime?.toLocalDateTime()?.toString()
            val end = scheduledSlot?.endDateTime?.toLocalDateTime()?.toString()
            val response = foodApi.getFavouriteRestaurants(latitude ?: 0.0, longitude ?: 0.0, start, end,
            )
            if (response.isSuccessful)
                Resource.success(response.body()?.data?.restaurants.orEmpty())
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * A successful response with no body yields a success carrying null data; failures are logged
     * before they are mapped.
     */
    override suspend fun getOrderHistory(): Resource<GetOrdersResponse> {
        return try {
            val response = foodApi.getCurrentOrders()
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Logger.i(t)
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Unlike the neighbouring methods, this one uses the slot the caller passes instead of reading
     * the saved slot from the database.
     */
    override suspend fun getRestaurantDetails(
        restaurantId: Long, latitude: Double, longitude: Double,
        scheduleOrderSlotDto: ScheduleOrderSlotDto?,
    ): Resource<RestaurantDetailsResponse> {
        return try {
            val start = scheduleOrderSlotDto?.startDateTime?.toLocalDateTime()?.toString()
            val end = scheduleOrderSlotDto?.endDateTime?.toLocalDateTime()?.toString()
            val response =
                foodApi.getRestaurantDetails(restaurantId, latitude, longitude, start, end)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Logger.i(t)
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Reads the saved slot before the request, so results follow whatever schedule the database
     * holds at call time.
     */
    override suspend fun getCategoryRestaurants(
        categoryId: Long,
        latitude: Double,
        longitude: Double
    ): Resource<CategoryRestaurantsResponse> {
        return try {
            val scheduleOrderSlotDto = foodDatabase.getScheduledSlot()
            val start = scheduleOrderSlotDto?.startDateTime?.toLocalDateTime()?.toString()
            val end = scheduleOrderSlotDto?.endDateTime?.toLocalDateTime()?.toString()
            val response = foodApi.getCategoryRestaurants(categoryId, latitude, longitude, start, end)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Same slot-then-request flow as getCategoryRestaurants, keyed by an offer id instead of a
     * category id.
     */
    override suspend fun getPromoRestaurants(
        offerId: Long,
        latitude: Double,
        longitude: Double
    ): Resource<PromoRestaurantsResponse> {
        return try {
            val scheduleOrderSlotDto = foodDatabase.getScheduledSlot()
            val start = scheduleOrderSlotDto?.startDateTime?.toLocalDateTime()?.toString()
            val end = scheduleOrderSlotDto?.endDateTime?.toLocalDateTime()?.toString()
            val response =
                foodApi.getPromoRestaurants(offerId, latitude, longitude, start, end)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Uses the shop-banner endpoint with the category id and returns the same response type as
     * getCategoryRestaurants.
     */
    override suspend fun getCategoryRestaurantsFiltered(
        categoryId: Long,
        latitude: Double,
        longitude: Double
    ): Resource<CategoryRestaurantsResponse> {
        return try {
            val scheduleOrderSlotDto = foodDatabase.getScheduledSlot()
            val start = scheduleOrderSlotDto?.startDateTime?.toLocalDateTime()?.toString()
            val end = scheduleOrderSlotDto?.endDateTime?.toLocalDateTime()?.toString()
            val response =
                foodApi.getShopBannerRestaurants(categoryId, latitude, longitude, start, end)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Both services are routed to foodApi; the when covers both values without an else, so adding
     * a service forces this branch to be revisited.
     */
    override suspend fun getNearMeItems(request: GetNearMeItemsRequest): Resource<NearMeResponse> {
        return try {
            val response = when (ServiceConfig.ServiceProvider.getCurrentService()) {
                AppService.FOOD,
                AppService.GROCERY ->
                    foodApi.getNearMeItems(
                        request.latitude,
                        request.longitude,
                        request.sortFilter,
                        cuisineIds = request.cuisineIds.takeUnless { it.isNullOrEmpty() }?.toString(),
                        request.pureVeg, request.offers, request.scheduleStart, request.scheduleEnd,
                        request.skip
                    )
            }
            if (response.isSuccessful) {
                val data = response.body()?.data
                // The caches are replaced only on the first page (skip == 0), so later pages do
                // not overwrite them. A first page with no data clears both caches to empty.
                if (request.skip == 0) {
                    cuisineCache.clear()
                    cuisineCache.addAll(data?.cuisines.orEmpty())
                    scheduleDateCache.clear()
                    scheduleDateCache.addAll(data?.scheduleDates.orEmpty())
                }
                Resource.success(data)
            } else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    override suspend fun searchRestaurantsAndDishes(
        query: String,
        latitude: Double,
        longitude: Double
    ): Resource<SearchRestaurantsAndDishesResponse> {
        return try {
            val scheduleOrderSlotDto = foodDatabase.getScheduledSlot()
            val start = scheduleOrderSlotDto?.startDateTime?.toLocalDateTime()?.toString()
            val end = scheduleOrderSlotDto?.endDateTime?.toLocalDateTime()?.toString()
            val response =
                foodApi.searchRestaurantsAndDishes(query, latitude, longitude, start, end)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Calls the shop availability endpoint and discards the body, so success only means the
     * request itself succeeded.
     */
    override suspend fun updateLocation(
        restaurantId: Long,
        latitude: Double,
        longitude: Double
    ): Resource<Any> {
        return try {
            val response =
                foodApi.getShopAvailability(restaurantId, latitude, longitude)
            if (response.isSuccessful)
                Resource.success()
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Serves the cache filled by the first page of getNearMeItems, with no network call. Each
     * entry is copied with selected = false, so a caller's selections never touch the cached items
     * and each call starts with nothing selected.
     */
    override suspend fun getCuisines(
        clearAndRefresh: Boolean,
    ): Resource<List<CuisineDto>> {
        return Resource.success(
            cuisineCache.map { it.copy(selected = false) }
        )
    }

    /**
     * Formats the slot in the same way as the other methods and sends it with the cart fields to
     * the API for the current service.
     */
    override suspend fun updateCart(
        restaurantId: Long,
        latitude: Double,
        longitude: Double,
        deliveryAddressId: String?,
        slot: ScheduleOrderSlotDto?,
        instructions: String,
        diningTables: Int,
        couponId: Long?,
        packingCharge: Int?
    ): Resource<GetCartResponse> {
        return try {
            val start = slot?.startDateTime?.toLocalDateTime()?.toString()
            val end = slot?.endDateTime?.toLocalDateTime()?.toString()
            val response = when (ServiceConfig.ServiceProvider.getCurrentService()) {
                AppService.FOOD -> {
                    foodApi.getCart(
                        restaurantId, latitude, longitude, deliveryAddressId,
                        start, end, instructions, diningTables,
                        couponId, packingCharge
                    )
                }
                AppService.GROCERY -> {
                    // The grocery call takes no packing charge, so packingCharge is ignored in
                    // this branch.
                    groceryApi.getCart(
                        restaurantId, latitude, longitude, deliveryAddressId,
                        start, end, instructions, diningTables,
                        couponId
                    )
                }
            }
            if (response.isSuccessful) {
                // Every successful cart call replaces the schedule date cache, whatever page or
                // service, so getScheduleOrderDates reflects the latest cart response.
                scheduleDateCache.clear()
                val data = response.body()?.data
                scheduleDateCache.addAll(data?.scheduleDates.orEmpty())
                Resource.success(data)
            } else {
                Resource.error(response.toApiError())
            }
        } catch (t: Throwable) {
            Logger.i(t)
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Empties both search lists in memory and removes their stored keys; the cuisine and schedule
     * date caches are left as they are.
     */
    override fun clear() {
        foodRecentSearches.clear()
        groceryRecentSearches.clear()
        preferences.edit()
            .remove(KEY_RECENT_SEARCHES_FOOD)
            .remove(KEY_RECENT_SEARCHES_GROCERY)
            .apply()
    }

    /**
     * Returns the live cache list, which is empty until getNearMeItems or updateCart has
     * succeeded.
     */
    override fun getScheduleOrderDates(): List<ScheduleOrderDateDto> {
        return scheduleDateCache
    }

    /**
     * Returns the response's data on success, or null data when the body is empty.
     */
    override suspend fun getCoupons(userId: Long, resId: Long): Resource<GetCouponsResponse> {
        return try {
            val response = foodApi.getCoupons(userId, resId, 1)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Fetches one order by id and wraps its data in the usual success or error result.
     */
    override suspend fun getOrderDetails(orderId: Long): Resource<OrderDetailsResponse> {
        return try {
            val response = foodApi.getOrderDetails(orderId)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * The user id may be null and is passed to the API unchanged.
     */
    override suspend fun getOrdersByUser(userId: Long?): Resource<GetOrdersResponse> {
        return try {
            val response = foodApi.getPastOrders(userId = userId)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Returns an empty success, so callers learn only whether the request succeeded.
     */
    override suspend fun setOrderPlaced(orderId: Long): Resource<Any> {
        return try {
            val response = foodApi.setOrderPlaced(orderId)
            if (response.isSuccessful)
                Resource.success()
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * The flag is sent as given; the result carries no body data, only success or error.
     */
    override suspend fun setFavoriteMenuItem(
        menuItemId: Long,
        isFavourite: Boolean
    ): Resource<Any> {
        return try {
            val response = foodApi.favoriteMenuItem(menuItemId, isFavourite)
            if (response.isSuccessful)
                Resource.success()
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Like the restaurant listings, this reads the saved slot so the dishes match the current
     * schedule window.
     */
    override suspend fun getFavoriteDishes(
        latitude: Double,
        longitude: Double
    ): Resource<FavoriteDishesResponse> {
        return try {
            val scheduleOrderSlotDto = foodDatabase.getScheduledSlot()
            val start = scheduleOrderSlotDto?.startDateTime?.toLocalDateTime()?.toString()
            val end = scheduleOrderSlotDto?.endDateTime?.toLocalDateTime()?.toString()
            val response =
                foodApi.getFavoriteDishes(latitude, longitude, start, end)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Returns the reorder response data; the location is sent with the order id.
     */
    override suspend fun reorder(
        orderId: Long,
        latitude: Double,
        longitude: Double
    ): Resource<ReorderResponse> {
        return try {
            val response = foodApi.reorder(orderId, latitude, longitude)
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * On success, returns the requested id and flag, not a value read from the response, so the
     * caller sees what it asked for once the server has accepted it.
     */
    override suspend fun toggleFavorite(
        restaurantId: Long,
        isFavorite: Boolean
    ): Resource<Pair<Long, Boolean>> {
        return try {
            val response = foodApi.setRestaurantFavourite(restaurantId, isFavorite)
            if (response.isSuccessful)
                Resource.success(restaurantId to isFavorite)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Returns an empty success; any order state change must be fetched again by the caller.
     */
    override suspend fun cancelOrder(orderId: Long): Resource<Any> {
        return try {
            val response = foodApi.cancelOrder(orderId)
            if (response.isSuccessful)
                Resource.success()
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Returns the options data from the body, or null data when the body is empty.
     */
    override suspend fun getOrderRatingOptions(): Resource<OrderRatingOptionsResponse> {
        return try {
            val response = foodApi.getOrderRatingOptions()
            if (response.isSuccessful)
                Resource.success(response.body()?.data)
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Unlike most methods, this wraps the whole response body rather than its data field.
     */
    override suspend fun submitOrderRating(request: OrderRatingRequest): Resource<Any> {
        return try {
            val response = foodApi.rateOrder(request)
            if (response.isSuccessful)
                Resource.success(response.body())
            else
                Resource.error(response.toApiError())
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    /**
     * Blank or whitespace-only queries are dropped here, so saveRecentSearch never stores an empty
     * entry after trimming.
     */
    override fun addRecentSearch(query: String) {
        if (query.isBlank()) return
        when (ServiceConfig.ServiceProvider.getCurrentService()) {
            AppService.FOOD ->
                saveRecentSearch(query, foodRecentSearches, KEY_RECENT_SEARCHES_FOOD)

            AppService.GROCERY ->
                saveRecentSearch(
                    query,
                    groceryRecentSearches,
                    KEY_RECENT_SEARCHES_GROCERY
                )
        }
    }

    /**
     * These strings are the SharedPreferences keys for stored history, so renaming them would
     * leave previously saved searches unread.
     */
    companion object {
        private const val KEY_RECENT_SEARCHES_FOOD = "KEY_RECENT_SEARCHES_FOOD"
        private const val KEY_RECENT_SEARCHES_GROCERY = "KEY_RECENT_SEARCHES_GROCERY"
    }
}
