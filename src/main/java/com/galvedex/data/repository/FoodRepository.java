/*
 * Contract for food data: cuisines, restaurants, dishes, search, orders, ratings, coupons, cart
 * updates and nearby items. Methods taking a Continuation are Kotlin suspend functions seen from
 * Java. Each returns either its Resource result or the coroutine suspension marker, so Java
 * callers must run them inside a coroutine. Search history, recent searches, schedule dates and
 * clear run synchronously.
 */
package com.galvedex.data.repository;

import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.food.network.CategoryRestaurantsResponse;
import com.galvedex.data.models.food.network.CuisineDto;
import com.galvedex.data.models.food.network.FavoriteDishesResponse;
import com.galvedex.data.models.food.network.GetCartResponse;
import com.galvedex.data.models.food.network.GetCouponsResponse;
import com.galvedex.data.models.food.network.GetNearMeItemsRequest;
import com.galvedex.data.models.food.network.GetOrdersResponse;
import com.galvedex.data.models.food.network.NearMeResponse;
import com.galvedex.data.models.food.network.OrderRatingRequest;
import com.galvedex.data.models.food.network.PromoRestaurantsResponse;
import com.galvedex.data.models.food.network.ReorderResponse;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.ScheduleOrderDateDto;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.galvedex.data.models.food.network.SearchRestaurantsAndDishesResponse;
import com.galvedex.data.models.food.network.orderRatingOptions.OrderRatingOptionsResponse;
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse;
import com.galvedex.data.models.food.network.restaurantdetails.RestaurantDetailsResponse;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface FoodRepository {

    /**
     * Synchronous, like addRecentSearch below; the list's order and size are set by the
     * implementation.
     */
    List<String> getSearchHistory();


    void addRecentSearch(String query);

    /**
     * The boolean is passed through as given; the one-argument overload below always sends false.
     */
    Object getCuisines(boolean forceFetch, Continuation<? super Resource<? extends List<CuisineDto>>> continuation);

    // Defaults forceFetch to false.
    default Object getCuisines(Continuation<? super Resource<? extends List<CuisineDto>>> continuation) {
        return getCuisines(false, continuation);
    }

        /**
         * Latitude and longitude are boxed Double here, so null can be passed, unlike the
         * primitive doubles of getFavoriteDishes.
         */
        Object getFavouriteRestaurants(Double lat, Double lng, Continuation<? super Resource<? extends List<RestaurantDto>>> continuation);

        Object getFavoriteDishes(double lat, double lng, Continuation<? super Resource<FavoriteDishesResponse>> continuation);


    /**
     * Takes no Continuation and returns the dates directly on the caller's thread.
     */
    List<ScheduleOrderDateDto> getScheduleOrderDates();


    /**
     * Same parameters and result type as getCategoryRestaurants below; only the name tells the two
     * calls apart.
     */
    public Object getCategoryRestaurantsFiltered(long categoryId, double latitude, double longitude, Continuation<? super Resource<CategoryRestaurantsResponse>> continuation);

    public Object getCategoryRestaurants(long categoryId, double latitude, double longitude, Continuation<? super Resource<CategoryRestaurantsResponse>> continuation);

    /**
     * Search restaurants and dishes by text query and geo params.
     */
    Object searchRestaurantsAndDishes(String text, double lat, double lng, Continuation<? super Resource<SearchRestaurantsAndDishesResponse>> continuation);

    /**
     * Get restaurant details by restaurant id.
     */
    Object getRestaurantDetails(long id, double lat, double lng, ScheduleOrderSlotDto scheduleOrderSlotDto, Continuation<? super Resource<RestaurantDetailsResponse>> continuation);

    /**
     * Resource<? extends Object> gives callers no typed data, only the Resource wrapper. The same
     * holds for cancelOrder, setOrderPlaced, updateLocation and submitOrderRating.
     */
    Object setFavoriteMenuItem(long menuItemId, boolean isFavourite, Continuation<? super Resource<? extends Object>> continuation);

    /**
     * Returns coupons / promo codes for given user_id and restaurant_id
     */
    Object getCoupons(long userId, long restaurantId, Continuation<? super Resource<GetCouponsResponse>> continuation);


    /**
     * Takes no user id, while getOrdersByUser takes a nullable Long; both yield GetOrdersResponse.
     */
    Object getOrderHistory(Continuation<? super Resource<GetOrdersResponse>> continuation);

    Object getOrdersByUser(Long unusedUserId, Continuation<? super Resource<GetOrdersResponse>> continuation);

    Object reorder(long orderId, double lat, double lng, Continuation<? super Resource<ReorderResponse>> continuation);

    /**
     * The result wraps a kotlin Pair<Long, Boolean> instead of a response DTO.
     */
    Object toggleFavorite(long restaurantId, boolean isFavourite, Continuation<? super Resource<Pair<Long, Boolean>>> continuation);

    Object cancelOrder(long orderId, Continuation<? super Resource<? extends Object>> continuation);

    /**
     * Fetch promo-based restaurants.
     */
    Object getPromoRestaurants(long promoId, double lat, double lng, Continuation<? super Resource<PromoRestaurantsResponse>> continuation);

    /**
     * Fetch the details of a particular order using the given order ID.
     */
    Object getOrderDetails(long orderId, Continuation<? super Resource<OrderDetailsResponse>> continuation);

    Object setOrderPlaced(long orderId, Continuation<? super Resource<? extends Object>> continuation);

    /**
     * Takes an order id plus primitive coordinates, so both coordinates must be given.
     */
    Object updateLocation(long orderId, double lat, double lng,
    Continuation<? super
            Resource<? extends Object>> continuation);

    /**
     * Submit a rating for an order.
     */
    Object submitOrderRating(OrderRatingRequest request, Continuation<? super Resource<? extends Object>> continuation);

    Object getOrderRatingOptions(Continuation<? super Resource<OrderRatingOptionsResponse>> continuation);

    /**
     * price and scheduleOrderTypeId are boxed and may be null, and percent is a primitive int. How
     * a null scheduleOrderSlotDto, orderNote or remark is handled is left to the implementation.
     */
    Object updateCart(
            long productItemId,
            double x,
            double y,
            String orderNote,
            ScheduleOrderSlotDto scheduleOrderSlotDto,
            String remark,
            int percent,
            Long price,
            Integer scheduleOrderTypeId,
            Continuation<? super Resource<GetCartResponse>> continuation
    );

    /**
     * All query fields travel in one GetNearMeItemsRequest object instead of separate parameters.
     */
    Object getNearMeItems(
            GetNearMeItemsRequest getNearMeItemsRequest,
            Continuation<? super Resource<NearMeResponse>> continuation
    );

    /**
     * Synchronous, with no result; what it resets is defined by the implementation.
     */
    void clear();
}
