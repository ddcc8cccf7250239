/*
 * Grocery data contract made of Kotlin suspend functions seen from Java: product listings, a menu
 * category within a shop, and shop details. Each result comes inside a Resource, and each call
 * takes coordinates and a schedule slot.
 */
package com.galvedex.data.repository;

import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.grocery.GroceryShopDetailsResponse;
import com.galvedex.data.models.grocery.ProductsListingResponse;

import kotlin.coroutines.Continuation;

public interface GroceryRepository {
    Object getProductsListing(
            long productId,
            String source,
            double lat,
            double lng,
            ScheduleOrderSlotDto scheduleOrderSlotDto,
            Continuation<? super Resource<ProductsListingResponse>> continuation);

    /**
     * sourceId, saleFilter and freeDeliveryFilter are boxed and searchText is a reference, so all
     * four can be null. The shop and category ids are primitive and must be given.
     */
    Object getMenuCategory(
            long shopId,
            long categoryId,
            double lat,
            double lng,
            ScheduleOrderSlotDto scheduleOrderSlotDto,
            Long sourceId,
            Integer saleFilter,
            Integer freeDeliveryFilter,
            String searchText,
            Continuation<? super Resource<MenuCategoryDto>> continuation
    );

    Object getGroceryShopDetails(
            long shopId,
            double latitude,
            double longitude,
            ScheduleOrderSlotDto scheduleOrderSlotDto,
            Continuation<? super Resource<GroceryShopDetailsResponse>> continuation
    );
}
