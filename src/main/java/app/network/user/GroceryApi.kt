/*
 * Retrofit GET declarations for grocery shops: product listing and search, a category's menu, shop
 * details and cart pricing. Each suspend call returns a Retrofit Response that wraps ApiResponse.
 * A nullable argument passed as null is left out of the query string.
 */
package app.network.user

import com.galvedex.data.models.common.ApiResponse
import com.galvedex.data.models.food.network.GetCartResponse
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto
import com.galvedex.data.models.grocery.GroceryShopDetailsResponse
import com.galvedex.data.models.grocery.ProductsListingResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Coordinates and the schedule window go out under the same keys as in GetNearMeItemsRequest:
 * userLatitude, userLongitude, scheduleStart and scheduleEnd.
 */
interface GroceryApi {

    /**
     * vendorId carries the search text of the shop's product search (GroceryShopDetailsSearchViewModel).
     */
    @GET("getProductsListing")
    suspend fun getProductsListing(
        @Query("shopId") shopId: Long,
        @Query("query") vendorId: String?,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<ProductsListingResponse>>

    /**
     * subCategoryId, page, size and filter are optional. Any left null is not sent, so a call can
     * carry only the shop, category, location and schedule.
     */
    @GET("getMenuCategory")
    suspend fun getMenuCategory(
        @Query("shopId") shopId: Long,
        @Query("categoryId") categoryId: Long,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?,
        @Query("subCategoryId") subCategoryId: Long?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("filter") filter: String?
    ): Response<ApiResponse<MenuCategoryDto>>

    /**
     * The shop goes out under vendorId here, while getProductsListing and getMenuCategory send it
     * as shopId; keep each literal as written.
     */
    @GET("getShopDetails")
    suspend fun getShopDetails(
        @Query("vendorId") vendorId: Long,
        @Query("userLatitude") latitude: Double,
        @Query("userLongitude") longitude: Double,
        @Query("scheduleStart") startDate: String?,
        @Query("scheduleEnd") endDate: String?
    ): Response<ApiResponse<GroceryShopDetailsResponse>>

    /**
     * Same as FoodApi.getCart without pickupType; both return the same type, so callers can
     * pick either.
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
        @Query("addressId") addressId: Long?
    ): Response<ApiResponse<GetCartResponse>>
}
