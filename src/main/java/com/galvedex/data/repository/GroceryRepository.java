package com.galvedex.data.repository;

import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.grocery.GroceryShopDetailsResponse;
import com.galvedex.data.models.grocery.ProductsListingResponse;

import gi.d_2;

public interface GroceryRepository {
    /**
     * scheduleOrderSlotDto is passed alongside the coordinates, as in getGroceryShopDetails.
     */
    Object getProductsListing(
            long productId,
            String source,
            double lat,
            double lng,
            ScheduleOrderSlotDto scheduleOrderSlotDto,
            d_2<? super Resource<ProductsListingResponse>> continuation);

    /**
     * The boxed sourceId, saleFilter and freeDeliveryFilter parameters, and searchText, admit
     * null.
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
            d_2<? super Resource<MenuCategoryDto>> continuation
    );

    Object getGroceryShopDetails(
            long shopId,
            double latitude,
            double longitude,
            ScheduleOrderSlotDto scheduleOrderSlotDto,
            d_2<? super Resource<GroceryShopDetailsResponse>> continuation
    );
}
