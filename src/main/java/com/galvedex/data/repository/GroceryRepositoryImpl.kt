/*
 * Fetches grocery shop details, product listings and menu categories from GroceryApi and returns
 * each as a Resource. Each method turns an optional schedule slot into start and end date strings,
 * calls the API, and on success unwraps the data field of the body. HTTP failures are mapped
 * through toApiError and thrown errors through toNetworkError.
 */
package com.galvedex.data.repository

import com.galvedex.data.local.food.FoodDatabase
import app.network.errors.toApiError
import app.network.errors.toNetworkError
import app.network.user.GroceryApi
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto
import com.galvedex.data.models.grocery.GroceryShopDetailsResponse
import com.galvedex.data.models.grocery.ProductsListingResponse

class GroceryRepositoryImpl(
    private val groceryApi: GroceryApi,
    private val foodDatabase: FoodDatabase
) : GroceryRepository {

    override suspend fun getProductsListing(
        shopId: Long,
        vendorId: String?,
        latitude: Double,
        longitude: Double,
        slot: ScheduleOrderSlotDto?
    ): Resource<ProductsListingResponse> {
        return try {
            // With no slot, or a slot without a start time, startDate is null; each bound is the
            // string form of its local date-time, so the start and end can be null independently
            // of each other.
            val startDate = slot?.startDateTime?.toLocalDateTime()?.toString()
            val endDate = slot?.endDateTime?.toLocalDateTime()?.toString()
            val response = groceryApi.getProductsListing(
                shopId = shopId,
                vendorId = vendorId,
                latitude = latitude,
                longitude = longitude,
                startDate = startDate,
                endDate = endDate
            )
            if (response.isSuccessful) {
                Resource.success(response.body()?.data)
            } else {
                // The explicit type argument gives the error the same Resource type as the success
                // branch.
                Resource.error(response.toApiError<ProductsListingResponse>())
            }
        } catch (t: Throwable) {
            // Exceptions from the date conversion are caught here too, because it runs inside the
            // try.
            Resource.error(t.toNetworkError())
        }
    }

    override suspend fun getMenuCategory(
        shopId: Long,
        categoryId: Long,
        latitude: Double,
        longitude: Double,
        slot: ScheduleOrderSlotDto?,
        subCategoryId: Long?,
        page: Int?,
        limit: Int?,
        filter: String?
    ): Resource<MenuCategoryDto> {
        return try {
            val startDate = slot?.startDateTime?.toLocalDateTime()?.toString()
            val endDate = slot?.endDateTime?.toLocalDateTime()?.toString()
            // The limit parameter is sent as size; subCategoryId, page, limit and filter are
            // passed through unchanged, including null.
            val response = groceryApi.getMenuCategory(
                shopId = shopId,
                categoryId = categoryId,
                latitude = latitude,
                longitude = longitude,
                startDate = startDate,
                endDate = endDate,
                subCategoryId = subCategoryId,
                page = page,
                size = limit,
                filter = filter
            )
            if (response.isSuccessful) {
                // A successful response with no body or no data gives success with null data.
                Resource.success(response.body()?.data)
            } else {
                Resource.error(response.toApiError<MenuCategoryDto>())
            }
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    override suspend fun getGroceryShopDetails(
        vendorId: Long,
        latitude: Double,
        longitude: Double,
        slot: ScheduleOrderSlotDto?
    ): Resource<GroceryShopDetailsResponse> {

        return try {

            val startDate = slot?.startDateTime?.toLocalDateTime()?.toString()
            val endDate = slot?.endDateTime?.toLocalDateTime()?.toString()
            // vendorId, latitude and longitude are passed by position, so their order must match
            // the parameters of getShopDetails; only the dates are named.
            val response = groceryApi.getShopDetails(
                vendorId,
                latitude,
                longitude,
                startDate = startDate,
                endDate = endDate
            )

            if (response.isSuccessful) {
                Resource.success(response.body()?.data)
            } else {
                Resource.error(response.toApiError<GroceryShopDetailsResponse>())
            }
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }

    }

}
