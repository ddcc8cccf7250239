/*
 * Retrofit declarations for food ordering: restaurant listings, details, search, cart pricing,
 * coupons, orders, favourites and rating. Reads are GETs with query parameters. Changes are
 * form-encoded POSTs with field parameters, and rateOrder posts a JSON body. Retrofit leaves out a
 * query or field whose value is null, so a null schedule start or end sends no schedule key. Most
 * results wrap their data in ApiResponse. Calls typed Response<Any> give the caller only the
 * status and an untyped body.
 */
package app.network.user

import com.galvedex.data.models.common.ApiResponse
import com.galvedex.data.models.food.network.CategoryRestaurantsResponse
import com.galvedex.data.models.food.network.FavoriteDishesResponse
import com.galvedex.data.models.food.network.GetCartResponse
import com.galvedex.data.models.food.network.GetCouponsResponse
import com.galvedex.data.models.food.network.GetFavouriteRestaurantsResponse
import com.galvedex.data.models.food.network.GetOrdersResponse
import com.galvedex.data.models.food.network.NearMeResponse
import com.galvedex.data.models.food.network.OrderRatingRequest
import com.galvedex.data.models.food.network.PromoRestaurantsResponse
import com.galvedex.data.models.food.network.ReorderResponse
import com.galvedex.data.models.food.network.SearchRestaurantsAndDishesResponse
import com.galvedex.data.models.food.network.orderRatingOptions.OrderRatingOptionsResponse
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.data.models.food.network.restaurantdetails.RestaurantDetailsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Coordinates and the schedule window go out under the same keys as in GetNearMeItemsRequest:
 * userLatitude, userLongitude, scheduleStart and scheduleEnd.
 */
interface FoodApi {

    /**
     * Takes location and schedule only, with no restaurant or category id.
     */
    @GET("getFavouriteRestaurants")
    suspend fun getFavouriteRestaurants(
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<GetFavouriteRestaurantsResponse>>

    /**
     * Takes no arguments and returns the same GetOrdersResponse type as getPastOrders, so one
     * parser can read both.
     */
    @GET("getCurrentOrders")
    suspend fun getCurrentOrders(): Response<ApiResponse<GetOrdersResponse>>

    /**
     * restaurantId is a non-null Long, so it is always sent.
     */
    @GET("getRestaurantDetails")
    suspend fun getRestaurantDetails(
        @Query("restaurantId") restaurantId: Long,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<RestaurantDetailsResponse>>

    /**
     * Same parameters and result type as getShopBannerRestaurants; only the path differs, so
     * swapping the two still compiles.
     */
    @GET("getCategoryRestaurants")
    suspend fun getCategoryRestaurants(
        @Query("categoryId") categoryId: Long,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<CategoryRestaurantsResponse>>

    /**
     * Sends offerId where the category calls send categoryId, and returns its own response type.
     */
    @GET("getPromoRestaurants")
    suspend fun getPromoRestaurants(
        @Query("offerId") offerId: Long,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<PromoRestaurantsResponse>>

    /**
     * Sends categoryId like getCategoryRestaurants and parses into the same
     * CategoryRestaurantsResponse.
     */
    @GET("getShopBannerRestaurants")
    suspend fun getShopBannerRestaurants(
        @Query("categoryId") categoryId: Long,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<CategoryRestaurantsResponse>>

    /**
     * Keys as in GetNearMeItemsRequest; cuisineIds goes out as the singular cuisineId.
     */
    @GET("getNearMeItems")
    suspend fun getNearMeItems(
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("sortFilter") sortFilter: Int?,
        @Query("cuisineId") cuisineIds: String?,
        @Query("pureVeg") pureVeg: Boolean?,
        @Query("offers") offers: Boolean?,
        @Query("scheduleStart") scheduleStart: String?,
        @Query("scheduleEnd") scheduleEnd: String?,
        @Query("skip") skip: Int
    ): Response<ApiResponse<NearMeResponse>>

    /**
     * query is non-null and always sent; Retrofit URL-encodes it, so spaces and symbols in the
     * search text go out encoded.
     */
    @GET("searchRestaurantsAndDishes")
    suspend fun searchRestaurantsAndDishes(
        @Query("query") query: String,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<SearchRestaurantsAndDishesResponse>>

    /**
     * Sends no schedule window, unlike the listing calls, and returns an untyped body.
     */
    @GET("getShopAvailability")
    suspend fun getShopAvailability(
        @Query("restaurantId") restaurantId: Long,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double
    ): Response<Any>

    /**
     * Positional as FoodRepositoryImpl.updateCart passes on CartViewModel's values: the coupon
     * code, the cart items as a JSON list of GetCartItemDto, the wallet flag (1 = use it), the
     * delivery address id and the pickup type, under InitiatePaymentRequest's keys.
     */
    @GET("getCart")
    suspend fun getCart(
        @Query("restaurantId") restaurantId: Long,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("couponCode") couponCode: String?,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?,
        @Query("items") items: String,
        @Query("useWallet") useWallet: Int,
        @Query("addressId") addressId: Long?,
        @Query("pickupType") pickupType: Int?
    ): Response<ApiResponse<GetCartResponse>>

    /**
     * The restaurant key here is resId, not the restaurantId used elsewhere; page is a numeric
     * page index.
     */
    @GET("getCoupons")
    suspend fun getCoupons(
        @Query("userId") userId: Long,
        @Query("resId") resId: Long,
        @Query("page") page: Int
    ): Response<ApiResponse<GetCouponsResponse>>

    /**
     * orderId is non-null, so the key is always present.
     */
    @GET("getOrderDetails")
    suspend fun getOrderDetails(@Query("orderId") orderId: Long): Response<ApiResponse<OrderDetailsResponse>>

    /**
     * A null userId leaves the userId key out of the query string.
     */
    @GET("getPastOrders")
    suspend fun getPastOrders(@Query("userId") userId: Long?): Response<ApiResponse<GetOrdersResponse>>

    /**
     * Form POST with only the orderId field; only the status and an untyped body come back.
     */
    @FormUrlEncoded
    @POST("setOrderPlaced")
    suspend fun setOrderPlaced(@Field("orderId") orderId: Long): Response<Any>

    /**
     * The Boolean is sent as the form value "true" or "false". The key is spelled isFavourite,
     * unlike setRestaurantFavourite's isFavorite.
     */
    @FormUrlEncoded
    @POST("favoriteMenuItem")
    suspend fun favoriteMenuItem(
        @Field("menuItemId") menuItemId: Long,
        @Field("isFavourite") isFavourite: Boolean
    ): Response<Any>

    /**
     * Same location and schedule keys as getFavouriteRestaurants, with a separate response type
     * for dishes.
     */
    @GET("getFavoriteDishes")
    suspend fun getFavoriteDishes(
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<FavoriteDishesResponse>>

    /**
     * As a form POST, the coordinates go out as fields in the body rather than as query
     * parameters.
     */
    @FormUrlEncoded
    @POST("reorder")
    suspend fun reorder(
        @Field("orderId") orderId: Long,
        @Field("userLatitude") latitude: Double,
        @Field("userLongitude") longitude: Double
    ): Response<ApiResponse<ReorderResponse>>

    /**
     * The key is spelled isFavorite here; keep the literal as written.
     */
    @FormUrlEncoded
    @POST("setRestaurantFavourite")
    suspend fun setRestaurantFavourite(
        @Field("restaurantId") restaurantId: Long,
        @Field("isFavorite") isFavorite: Boolean
    ): Response<Any>

    /**
     * Takes only the order id; the untyped result leaves success to the HTTP status.
     */
    @FormUrlEncoded
    @POST("cancelOrder")
    suspend fun cancelOrder(@Field("orderId") orderId: Long): Response<Any>

    /**
     * Takes no arguments; the options come back inside ApiResponse.
     */
    @GET("getOrderRatingOptions")
    suspend fun getOrderRatingOptions(): Response<ApiResponse<OrderRatingOptionsResponse>>

    /**
     * The caller passes on the whole body, not its data field.
     */
    @POST("rateOrder")
    suspend fun rateOrder(@Body request: OrderRatingRequest): Response<ApiResponse<Any>>
}
