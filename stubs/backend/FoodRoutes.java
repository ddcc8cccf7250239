// Stand-in for the app's backend server: the food area (the app's FoodApi: restaurants near a point,
// category, promo and banner listings, restaurant details, search, favourites, shop availability,
// cart pricing, coupons, schedule dates, orders and ratings), answered from the state. The JSON
// shapes and the cart pricing here are shared with GroceryRoutes and PaymentRoutes.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.ShopState.Bill;
import backend.ShopState.Line;
import backend.ShopState.MenuCategory;
import backend.ShopState.MenuItem;
import backend.ShopState.Option;
import backend.ShopState.OptionGroup;
import backend.ShopState.Order;
import backend.ShopState.Shop;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

final class FoodRoutes {

    /** The HTTP status the app reads as "an item of the cart is gone from the menu": it clears its cart. */
    static final int ITEM_GONE = 470;
    static final int PAGE_SIZE = 10;
    /** Stock shown for an item without a stock limit. */
    static final int UNLIMITED_STOCK = 999;
    /** Schedule slots: the next days, hourly from the first to the last hour (UTC). */
    static final int SCHEDULE_DAYS = 3;
    static final int FIRST_SLOT_HOUR = 10;
    static final int LAST_SLOT_HOUR = 22;

    /** Sort filters of getNearMeItems: nearest (default), rating, delivery time, cost low-high, cost high-low. */
    static final int SORT_RATING = 1;
    static final int SORT_DELIVERY_TIME = 2;
    static final int SORT_COST_LOW = 3;
    static final int SORT_COST_HIGH = 4;

    /** The app's RestaurantDto. */
    static final class RestaurantDto {
        Long id;
        String name;
        BackendState.Image image;
        String address;
        String cuisines;
        Integer serviceType;
        Integer orderType;
        String currencyCode;
        Double costForTwo;
        Double minimumOrder;
        Integer deliveryTime;
        Double averageRating;
        Double distance;
        String deliveryZoneName;
        Integer offerPercentage;
        String promoText;
        Double latitude;
        Double longitude;
        Integer countryCode;
        String phoneNumber;
        Integer isOpen;
        Integer isDelivering;
        Integer isTemporaryClosed;
        Integer isOutOfRegion;
        String nextOpenAt;
        Integer isNew;
        Integer isFavorite;
        Integer showVegOnly;
    }

    /** The app's MenuItemDto. */
    static final class MenuItemDto {
        OptionGroupDto variants;
        @SerializedName("atributes")
        List<OptionGroupDto> customisations;
        String itemName;
        String variantName;
        Integer isVeg;
        Integer isBogo;
        Integer isItemCustom;
        String currencyCode;
        Double price;
        Double finalPrice;
        Double cartPrice;
        Long id;
        Integer availability;
        Integer isCategoryAvailable;
        String itemDescription;
        String suggestion;
        Integer isFavorite;
        String categoryName;
        String nextAvailableOn;
        BackendState.Image image;
        Integer itemQuantity;
        Integer quantity;
    }

    /** The app's MenuItemCustomiseCategoryDto. */
    static final class OptionGroupDto {
        String name;
        List<OptionDto> itemCustom;
        Integer minRange;
        Integer maxRange;
        boolean isVariant;
    }

    /** The app's MenuItemCustomiseDto. */
    static final class OptionDto {
        Double price;
        Double finalPrice;
        Integer isVeg;
        String name;
        String currencyCode;
        Integer itemQuantity;
        Integer quantity;
        Long id;
        Integer isSelected;
    }

    /** The app's MenuCategoryDto. */
    static final class MenuCategoryDto {
        Long id;
        @SerializedName("item")
        List<MenuItemDto> items;
        @SerializedName("category_name")
        String name;
        Long shopId;
        Integer itemCount;
        BackendState.Image image;
        List<MenuCategoryDto> subCategories;
        @SerializedName("pages")
        Integer totalPages;
        boolean bestSeller;
    }

    /** The app's PromotionDto: a coupon as the lists show it. */
    static final class PromotionDto {
        Long id;
        String description;
        String name;
        @SerializedName("coupon")
        String code;
        BackendState.Image image;
        @SerializedName("promo_banner_image")
        BackendState.Image promoBannerImage;
    }

    /** The app's CategoryDto and BannerDto. */
    static final class CategoryDto {
        Long id;
        String name;
        BackendState.Image image;
    }

    static final class BannerDto {
        Long id;
        Long shopId;
        BackendState.Image image;
    }

    /** The app's CuisineDto. */
    static final class CuisineDto {
        @SerializedName("cuisinesName")
        String name;
        Long id;
        boolean selected;
    }

    /** The app's NearMeItemDto: one section of the near-me screen. */
    static final class NearMeItem {
        @SerializedName("ranks")
        Integer rank;
        Integer isFullWidthCard;
        RestaurantDto restaurant;
        String title;
        String subtitle;
        List<RestaurantDto> restaurants;
        @SerializedName("promos")
        List<PromotionDto> promotions;
        List<CategoryDto> categories;
        @SerializedName("shopBanners")
        List<BannerDto> banners;
        String type;

        NearMeItem(String type) {
            this.type = type;
        }
    }

    /** The app's NearMeResponse. */
    static final class NearMe {
        Integer isServiceAvailable;
        Integer isScheduledTimeValid;
        String serviceAvailableMessage;
        List<NearMeItem> items;
        List<RestaurantDto> previousOrders;
        List<CuisineDto> cuisines;
        List<ScheduleDate> scheduleDates;
        PromotionDto fullscreenPromo;
        Long groceryId;
    }

    /** The app's ScheduleOrderDateDto and ScheduleOrderSlotDto; times are ISO-8601 instants. */
    static final class ScheduleDate {
        String date;
        List<ScheduleSlot> slots = new ArrayList<>();
    }

    static final class ScheduleSlot {
        String scheduleStart;
        String scheduleEnd;
        Integer isDeliverNow;
    }

    /** The app's GetCartItemDto: one line of the cart as the app sends it. */
    static final class CartItem {
        Long id;
        @SerializedName("varientId")
        Long variantId;
        Integer quantity;
        @SerializedName("custItem")
        List<Long> customiseItemIds;
        String suggestion;
    }

    /** The app's GetCartResponse. */
    static final class Cart {
        Integer isInRegion;
        Integer isScheduledTimeValid;
        Integer isOnlinePaymentVisible;
        Integer isCashEnabled;
        String cashDisabledMessage;
        Double offer;
        Double itemTotalPrice;
        Double totalPrice;
        Double deliveryCharge;
        Double tax;
        List<MenuItemDto> items;
        List<ScheduleDate> scheduleDates;
        RestaurantDto restaurant;
        AppliedCoupon appliedCoupon;
        AppliedWallet appliedWallet;
        String currencyCode;
        List<Charge> restaurantCharges;
        Integer pickupType;
        Double platformFee;
        Integer schedulingStatus;
        Integer orderSchedulingStatus;
        UserCharges userCharges;
        Boolean isPlanSubscribed;
    }

    static final class AppliedCoupon {
        String name;
        Double deduction;
        Integer isCouponValid;
        String couponMessage;
        Float percentage;
    }

    static final class AppliedWallet {
        Double availableAmount;
        Double usedAmount;
        String currencyCode;
    }

    static final class Charge {
        String name;
        Float percentage;
        Double amount;
    }

    static final class UserCharges {
        Double userDeliveryCharges;
        Double userPlatformBase;
        Double userLowOrderFee;
        Double surgeChargedOnUser;
    }

    /** The app's CouponDto. */
    static final class CouponDto {
        Long id;
        String description;
        String name;
        String coupon;
    }

    /** The app's OrderDetailsResponse, OrderDto, RatingDto and DriverDto. */
    static final class OrderDetails {
        BackendState.Address deliveryAddress;
        Integer serviceType;
        RestaurantDto restaurant;
        List<MenuItemDto> items;
        OrderDto order;
        DriverDto deliveryAgent;
    }

    static final class OrderDto {
        Double offer;
        Integer serviceType;
        AppliedCoupon appliedCoupon;
        AppliedWallet appliedWallet;
        Double itemTotal;
        String items;
        String orderDate;
        String orderCompletedDate;
        String scheduleStart;
        String scheduleEnd;
        List<Charge> restaurantCharges;
        Long orderId;
        Double totalPrice;
        Double deliveryCharge;
        String currencyCode;
        Integer status;
        Integer paymentType;
        Integer isSchedule;
        Integer isCurrentOrder;
        Long shopId;
        RatingDto userRating;
        Integer pickupType;
        Integer riderAvailable;
        Double platformFee;
        UserCharges userCharges;
        Boolean isPlanSubscribed;
    }

    static final class RatingDto {
        Float driverRating;
        Float restaurantRating;
        Float packageRating;
    }

    static final class DriverDto {
        BackendState.Image image;
        String fullName;
        String countryCode;
        Double latitude;
        Double longitude;
        String phoneNumber;
        Integer status;
    }

    /** The app's SearchDishesResponse and ReorderResponse: a shop with some of its items. */
    static final class ShopItems {
        RestaurantDto restaurant;
        List<MenuItemDto> items;

        ShopItems(RestaurantDto restaurant, List<MenuItemDto> items) {
            this.restaurant = restaurant;
            this.items = items;
        }
    }

    /** The app's OrderRatingRequest. */
    static final class RatingRequest {
        Long orderId;
        Integer driverRating;
        Integer restaurantRating;
        Integer packageRating;
        String feedback;
        List<Long> deliveryFeedbackOptions;
        List<Long> foodFeedbackOptions;
        List<Long> packagingFeedbackOptions;
    }

    static final class RatingOptionDto {
        Long id;
        String option;
        boolean selected;
    }

    static void register(BackendServer server) {
        server.route("GET", "getNearMeItems", FoodRoutes::nearMe);
        server.route("GET", "getRestaurantDetails", FoodRoutes::restaurantDetails);
        server.route("GET", "getCategoryRestaurants", FoodRoutes::categoryRestaurants);
        server.route("GET", "getShopBannerRestaurants", FoodRoutes::categoryRestaurants);
        server.route("GET", "getPromoRestaurants", FoodRoutes::promoRestaurants);
        server.route("GET", "searchRestaurantsAndDishes", FoodRoutes::search);
        server.route("GET", "getFavouriteRestaurants", (request, state) -> {
            BackendState.User user = request.user(state);
            double[] at = point(request);
            List<RestaurantDto> favourites = new ArrayList<>();
            for (long shopId : new ArrayList<>(state.shops().favouriteShops(user.id))) {
                Shop shop = state.shops().shop(shopId);
                if (shop != null) {
                    favourites.add(restaurant(state, shop, at, user));
                }
            }
            return Collections.singletonMap("favorites", favourites);
        });
        server.route("POST", "setRestaurantFavourite", (request, state) -> {
            BackendState.User user = request.user(state);
            Shop shop = shop(state, UserRoutes.longField(request, "restaurantId"));
            setMember(state.shops().favouriteShops(user.id), shop.id, bool(request, "isFavorite"));
            return null;
        });
        server.route("POST", "favoriteMenuItem", (request, state) -> {
            BackendState.User user = request.user(state);
            long itemId = UserRoutes.longField(request, "menuItemId");
            if (shopOfItem(state, itemId) == null) {
                throw new ApiError(404, "Dish not found");
            }
            setMember(state.shops().favouriteItems(user.id), itemId, bool(request, "isFavourite"));
            return null;
        });
        server.route("GET", "getFavoriteDishes", FoodRoutes::favouriteDishes);
        server.route("GET", "getShopAvailability", (request, state) -> {
            Shop shop = shop(state, queryLong(request, "restaurantId"));
            checkOrderable(shop, point(request));
            return null;
        });
        server.route("GET", "getCart", FoodRoutes::cart);
        server.route("GET", "getCoupons", (request, state) -> {
            request.user(state);
            long shopId = queryLong(request, "resId");
            String page = request.query("page");
            int from = (page == null || page.isBlank() ? 0 : (int) UserRoutes.parseLong("page", page) - 1) * PAGE_SIZE;
            List<CouponDto> coupons = new ArrayList<>();
            List<ShopState.Coupon> all = couponsFor(state, shopId);
            for (ShopState.Coupon coupon : all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + PAGE_SIZE, all.size()))) {
                CouponDto dto = new CouponDto();
                dto.id = coupon.id;
                dto.description = coupon.description;
                dto.name = coupon.name;
                dto.coupon = coupon.code;
                coupons.add(dto);
            }
            return Collections.singletonMap("coupons", coupons);
        });
        server.route("GET", "getCurrentOrders", (request, state) -> orders(request, state, true));
        // The orders are the signed-in user's. Under userId the app sends its paging cursor (an order
        // id of the page it has); every past order comes on the first page, so a cursor gets none.
        server.route("GET", "getPastOrders", (request, state) -> {
            request.user(state);
            return request.query("userId") == null ? orders(request, state, false)
                    : Collections.singletonMap("orders", new ArrayList<>());
        });
        server.route("GET", "getOrderDetails", (request, state) ->
                orderDetails(state, ownOrder(request, state, queryLong(request, "orderId"))));
        server.route("POST", "setOrderPlaced", (request, state) -> {
            Order order = ownOrder(request, state, UserRoutes.longField(request, "orderId"));
            if (!state.shops().placePaidOrder(order)) {
                throw new ApiError(402, "Payment not completed");
            }
            return null;
        });
        server.route("POST", "cancelOrder", (request, state) -> {
            Order order = ownOrder(request, state, UserRoutes.longField(request, "orderId"));
            if (!state.shops().cancelOrder(order)) {
                throw new ApiError(400, "This order can no longer be cancelled");
            }
            if (order.bill.walletUsed > 0) {
                state.addWalletTransaction(request.user(state), order.bill.walletUsed, "Refund for order #" + order.id);
            }
            return null;
        });
        server.route("POST", "reorder", FoodRoutes::reorder);
        server.route("GET", "getOrderRatingOptions", (request, state) -> {
            request.user(state);
            ShopState.RatingOptions options = state.shops().getRatingOptions();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("foodFeedbackOptions", ratingOptions(options.food));
            data.put("deliveryFeedbackOptions", ratingOptions(options.delivery));
            data.put("packagingFeedbackOptions", ratingOptions(options.packaging));
            return data;
        });
        server.route("POST", "rateOrder", FoodRoutes::rateOrder);
    }

    // Listings

    /** Near-me sections: categories, promotions, banners, previous orders, then a page of restaurants. */
    private static Object nearMe(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        double[] at = point(request);
        int skip = request.query("skip") == null ? 0 : (int) queryLong(request, "skip");
        List<Long> cuisineIds = new ArrayList<>();
        String cuisineId = request.query("cuisineId");
        if (cuisineId != null) {
            for (String id : cuisineId.split("[^0-9]+")) {
                if (!id.isEmpty()) {
                    cuisineIds.add(Long.parseLong(id));
                }
            }
        }
        boolean pureVeg = "true".equalsIgnoreCase(request.query("pureVeg"));
        boolean offers = "true".equalsIgnoreCase(request.query("offers"));
        List<Shop> inRange = inRange(state, at, ShopState.FOOD);
        List<Shop> matching = new ArrayList<>();
        for (Shop shop : inRange) {
            if ((cuisineIds.isEmpty() || shop.cuisineIds.stream().anyMatch(cuisineIds::contains))
                    && (!pureVeg || shop.pureVeg)
                    && (!offers || shop.offerPercentage > 0 || !couponsFor(state, shop.id).isEmpty())) {
                matching.add(shop);
            }
        }
        matching.sort(sort(request.query("sortFilter"), at));

        NearMe nearMe = new NearMe();
        nearMe.isServiceAvailable = inRange.isEmpty() ? 0 : 1;
        nearMe.serviceAvailableMessage = inRange.isEmpty() ? "We do not deliver to this location yet" : null;
        nearMe.isScheduledTimeValid = scheduleValid(request.query("scheduleStart"), request.query("scheduleEnd")) ? 1 : 0;
        nearMe.items = new ArrayList<>();
        if (skip == 0 && !inRange.isEmpty()) {
            NearMeItem categories = new NearMeItem("categories");
            categories.categories = state.shops().getCategories().stream()
                    .filter(category -> inRange.stream().anyMatch(shop -> shop.categoryIds.contains(category.id)))
                    .map(category -> category(state, category)).collect(Collectors.toList());
            NearMeItem promotions = new NearMeItem("promotions");
            promotions.promotions = state.shops().getCoupons().stream()
                    .filter(coupon -> coupon.shopIds.isEmpty() || inRange.stream().anyMatch(shop -> coupon.shopIds.contains(shop.id)))
                    .map(coupon -> promotion(state, coupon)).collect(Collectors.toList());
            NearMeItem banners = new NearMeItem("shopBanners");
            banners.banners = state.shops().getBanners().stream()
                    .filter(banner -> inRange.stream().anyMatch(shop -> shop.id == banner.shopId))
                    .map(banner -> banner(state, banner)).collect(Collectors.toList());
            nearMe.fullscreenPromo = state.shops().getCoupons().stream()
                    .filter(coupon -> coupon.fullscreen && (coupon.shopIds.isEmpty()
                            || inRange.stream().anyMatch(shop -> coupon.shopIds.contains(shop.id))))
                    .findFirst().map(coupon -> promotion(state, coupon)).orElse(null);
            if (!categories.categories.isEmpty()) {
                nearMe.items.add(categories);
            }
            if (!promotions.promotions.isEmpty()) {
                nearMe.items.add(promotions);
            }
            if (!banners.banners.isEmpty()) {
                nearMe.items.add(banners);
            }
            List<RestaurantDto> previous = previousOrderShops(state, user, at);
            if (!previous.isEmpty()) {
                NearMeItem section = new NearMeItem("previousOrders");
                section.title = "Order again";
                section.restaurants = previous;
                nearMe.items.add(section);
            }
            NearMeItem label = new NearMeItem("nearYouRestaurantsLabel");
            label.title = matching.size() + " restaurants near you";
            nearMe.items.add(label);
        }
        int rank = skip;
        for (Shop shop : matching.subList(Math.min(skip, matching.size()), Math.min(skip + PAGE_SIZE, matching.size()))) {
            NearMeItem item = new NearMeItem("restaurant");
            item.rank = ++rank;
            item.isFullWidthCard = 1;
            item.restaurant = restaurant(state, shop, at, user);
            nearMe.items.add(item);
        }
        nearMe.previousOrders = previousOrderShops(state, user, at);
        nearMe.cuisines = new ArrayList<>();
        for (ShopState.Cuisine cuisine : state.shops().getCuisines()) {
            if (inRange.stream().anyMatch(shop -> shop.cuisineIds.contains(cuisine.id))) {
                CuisineDto dto = new CuisineDto();
                dto.id = cuisine.id;
                dto.name = cuisine.name;
                dto.selected = cuisineIds.contains(cuisine.id);
                nearMe.cuisines.add(dto);
            }
        }
        nearMe.scheduleDates = scheduleDates(state);
        Shop grocery = nearest(inRange(state, at, ShopState.GROCERY), at);
        nearMe.groceryId = grocery == null ? null : grocery.id;
        return nearMe;
    }

    private static Comparator<Shop> sort(String sortFilter, double[] at) {
        Comparator<Shop> nearest = Comparator.comparingDouble(shop -> metres(shop, at));
        int sort = sortFilter == null || sortFilter.isBlank() ? 0 : (int) UserRoutes.parseLong("sortFilter", sortFilter);
        switch (sort) {
            case SORT_RATING:
                return Comparator.comparingDouble((Shop shop) -> -shop.averageRating).thenComparing(nearest);
            case SORT_DELIVERY_TIME:
                return Comparator.comparingInt((Shop shop) -> shop.deliveryTime).thenComparing(nearest);
            case SORT_COST_LOW:
                return Comparator.comparingDouble((Shop shop) -> shop.costForTwo).thenComparing(nearest);
            case SORT_COST_HIGH:
                return Comparator.comparingDouble((Shop shop) -> -shop.costForTwo).thenComparing(nearest);
            default:
                return nearest;
        }
    }

    /** Restaurants of a category (getShopBannerRestaurants answers the same for its categoryId). */
    private static Object categoryRestaurants(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        double[] at = point(request);
        ShopState.Category category = state.shops().category(queryLong(request, "categoryId"));
        if (category == null) {
            throw new ApiError(404, "Category not found");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("category", category(state, category));
        data.put("restaurants", inRange(state, at, ShopState.FOOD).stream()
                .filter(shop -> shop.categoryIds.contains(category.id))
                .map(shop -> restaurant(state, shop, at, user)).collect(Collectors.toList()));
        data.put("coupon", null);
        return data;
    }

    /** The restaurants near the point that a coupon applies to. */
    private static Object promoRestaurants(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        double[] at = point(request);
        ShopState.Coupon coupon = state.shops().coupon(queryLong(request, "offerId"));
        if (coupon == null) {
            throw new ApiError(404, "Offer not found");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coupon", promotion(state, coupon));
        data.put("restaurants", inRange(state, at, ShopState.FOOD).stream()
                .filter(shop -> coupon.shopIds.isEmpty() || coupon.shopIds.contains(shop.id))
                .map(shop -> restaurant(state, shop, at, user)).collect(Collectors.toList()));
        return data;
    }

    /** Shops near the point whose name or cuisine matches, and matching dishes grouped by shop; nothing for an empty query. */
    private static Object search(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        double[] at = point(request);
        String query = Objects.toString(request.query("query"), "").trim().toLowerCase(Locale.ROOT);
        List<RestaurantDto> restaurants = new ArrayList<>();
        List<ShopItems> dishes = new ArrayList<>();
        for (Shop shop : query.isEmpty() ? Collections.<Shop>emptyList() : inRange(state, at, 0)) {
            if (shop.name.toLowerCase(Locale.ROOT).contains(query)
                    || cuisineNames(state, shop).toLowerCase(Locale.ROOT).contains(query)) {
                restaurants.add(restaurant(state, shop, at, user));
            }
            List<MenuItemDto> items = new ArrayList<>();
            for (MenuCategory category : shop.menu) {
                for (MenuItem item : category.items) {
                    if (item.name.toLowerCase(Locale.ROOT).contains(query)) {
                        items.add(menuItem(state, category, item, user, null));
                    }
                }
            }
            if (!items.isEmpty()) {
                dishes.add(new ShopItems(restaurant(state, shop, at, user), items));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("restaurant", restaurants);
        data.put("dishSearch", dishes);
        return data;
    }

    private static Object favouriteDishes(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        double[] at = point(request);
        Set<Long> favourites = state.shops().favouriteItems(user.id);
        List<ShopItems> groups = new ArrayList<>();
        for (Shop shop : state.shops().getShops()) {
            List<MenuItemDto> items = new ArrayList<>();
            for (MenuCategory category : shop.menu) {
                for (MenuItem item : category.items) {
                    if (favourites.contains(item.id)) {
                        items.add(menuItem(state, category, item, user, null));
                    }
                }
            }
            if (!items.isEmpty()) {
                groups.add(new ShopItems(restaurant(state, shop, at, user), items));
            }
        }
        return Collections.singletonMap("favorites", groups);
    }

    /** The restaurant, its coupons as promotions, its best sellers and its menu. */
    private static Object restaurantDetails(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        double[] at = point(request);
        Shop shop = shop(state, queryLong(request, "restaurantId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("promo", couponsFor(state, shop.id).stream().map(coupon -> promotion(state, coupon)).collect(Collectors.toList()));
        List<Long> bestSellers = new ArrayList<>();
        List<MenuCategoryDto> menu = new ArrayList<>();
        for (MenuCategory category : shop.menu) {
            for (MenuItem item : category.items) {
                if (item.bestSeller) {
                    bestSellers.add(item.id);
                }
            }
            menu.add(menuCategory(state, shop, category, category.items, user));
        }
        data.put("bestSeller", bestSellers);
        data.put("menu", menu);
        data.put("restaurant", restaurant(state, shop, at, user));
        return data;
    }

    // Cart

    /** The cart priced from the menu; the items come as the "items" query (a JSON list of GetCartItemDto). */
    private static Object cart(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        double[] at = point(request);
        Shop shop = shop(state, queryLong(request, "restaurantId"));
        String couponId = request.query("couponId");
        ShopState.Coupon coupon = couponId == null || couponId.isBlank() ? null : state.shops().coupon(UserRoutes.parseLong("couponId", couponId));
        if (coupon == null && request.query("couponCode") != null) {
            coupon = state.shops().couponByCode(request.query("couponCode"));
        }
        String pickupType = request.query("pickupType");
        int orderType = pickupType == null ? defaultPickupType(shop) : (int) UserRoutes.parseLong("pickupType", pickupType);
        Bill bill = price(state, user, shop, cartItems(request), coupon, "1".equals(request.query("useWallet")), at, orderType);

        Cart cart = new Cart();
        cart.isInRegion = metres(shop, at) <= shop.deliveryRadius ? 1 : 0;
        cart.isScheduledTimeValid = scheduleValid(request.query("scheduleStart"), request.query("scheduleEnd")) ? 1 : 0;
        cart.isOnlinePaymentVisible = 1;
        cart.isCashEnabled = 1;
        cart.items = new ArrayList<>();
        for (Line line : bill.lines) {
            MenuCategory category = categoryOf(shop, line.itemId);
            cart.items.add(menuItem(state, category, item(category, line.itemId), user, line));
        }
        cart.scheduleDates = scheduleDates(state);
        cart.restaurant = restaurant(state, shop, at, user);
        cart.currencyCode = state.getCurrencyCode();
        cart.pickupType = orderType;
        cart.schedulingStatus = 1;
        cart.orderSchedulingStatus = 1;
        cart.isPlanSubscribed = false;
        fillBill(state, bill, cart);
        return cart;
    }

    /** The bill's amounts into the cart answer. */
    private static void fillBill(BackendState state, Bill bill, Cart cart) {
        // The shop's own offers are already in the item prices; the coupon's deduction is answered
        // under appliedCoupon alone.
        cart.offer = 0.0;
        cart.itemTotalPrice = bill.itemTotal;
        cart.totalPrice = bill.total;
        cart.deliveryCharge = bill.deliveryCharge;
        cart.tax = bill.tax;
        cart.platformFee = bill.platformFee;
        cart.appliedCoupon = appliedCoupon(bill);
        cart.appliedWallet = appliedWallet(state, bill);
        cart.restaurantCharges = charges(bill);
        cart.userCharges = userCharges(bill);
    }

    static List<CartItem> cartItems(Request request) {
        String items = request.query("items") != null ? request.query("items") : request.field("items");
        if (items == null || items.isBlank()) {
            return new ArrayList<>();
        }
        try {
            List<CartItem> list = BackendServer.GSON.fromJson(items, new TypeToken<List<CartItem>>() { }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException e) {
            throw new ApiError(400, "items must be a JSON list of cart items");
        }
    }

    /**
     * Prices the items from the shop's menu: a variant's price replaces the item's, the item's
     * discount applies to it, customisations add their price; then the coupon (when it applies to
     * the shop and the minimum is met), delivery fee by distance (none for pickup), tax on the
     * discounted item total, the platform fee, and the wallet (up to the whole amount) when asked.
     * An item, variant or customisation that is not on the menu answers ITEM_GONE.
     */
    static Bill price(BackendState state, BackendState.User user, Shop shop, List<CartItem> items,
            ShopState.Coupon coupon, boolean useWallet, double[] at, int pickupType) {
        Bill bill = new Bill();
        for (CartItem cartItem : items) {
            MenuCategory category = cartItem.id == null ? null : categoryOf(shop, cartItem.id);
            if (category == null) {
                throw new ApiError(ITEM_GONE, "An item in your cart is no longer available");
            }
            MenuItem item = item(category, cartItem.id);
            if (cartItem.quantity == null || cartItem.quantity < 1) {
                throw new ApiError(400, "quantity must be at least 1");
            }
            Line line = new Line();
            line.itemId = item.id;
            line.name = item.name;
            line.quantity = cartItem.quantity;
            line.suggestion = cartItem.suggestion;
            double base = item.price;
            if (cartItem.variantId != null) {
                Option variant = item.variants == null ? null : option(item.variants, cartItem.variantId);
                if (variant == null) {
                    throw new ApiError(ITEM_GONE, item.name + " is no longer available in this size");
                }
                line.variantId = variant.id;
                base = variant.price;
            }
            double unit = discounted(base, item);
            for (Long customisationId : cartItem.customiseItemIds == null ? Collections.<Long>emptyList() : cartItem.customiseItemIds) {
                Option option = null;
                for (OptionGroup group : item.customisations) {
                    option = option == null ? option(group, customisationId) : option;
                }
                if (option == null) {
                    throw new ApiError(ITEM_GONE, "A choice for " + item.name + " is no longer available");
                }
                line.customisationIds.add(option.id);
                unit += option.price;
            }
            line.unitPrice = round(unit);
            line.total = round(unit * line.quantity);
            bill.lines.add(line);
            bill.itemTotal += line.total;
        }
        bill.itemTotal = round(bill.itemTotal);
        bill.coupon = coupon;
        if (coupon != null) {
            if (!coupon.shopIds.isEmpty() && !coupon.shopIds.contains(shop.id)) {
                bill.couponMessage = "This coupon is not valid for " + shop.name;
            } else if (bill.itemTotal < coupon.minimumOrder) {
                bill.couponMessage = String.format(Locale.ROOT, "Add items worth %.2f more to use this coupon", coupon.minimumOrder - bill.itemTotal);
            } else {
                double off = coupon.percentage > 0 ? bill.itemTotal * coupon.percentage / 100 : coupon.flat;
                if (coupon.maxDiscount > 0) {
                    off = Math.min(off, coupon.maxDiscount);
                }
                bill.discount = round(Math.min(off, bill.itemTotal));
                bill.couponValid = true;
                bill.couponMessage = "Coupon applied";
            }
        }
        ShopState.Charges charges = state.shops().getCharges();
        if (pickupType != ShopState.PICKUP && !bill.lines.isEmpty()) {
            double km = metres(shop, at) / 1000;
            bill.deliveryCharge = round(charges.deliveryBase + charges.deliveryPerKm * Math.max(0, km - charges.freeKm));
        }
        bill.taxPercentage = charges.taxPercentage;
        bill.tax = round((bill.itemTotal - bill.discount) * charges.taxPercentage / 100);
        bill.platformFee = bill.lines.isEmpty() ? 0 : charges.platformFee;
        double subtotal = round(bill.itemTotal - bill.discount + bill.deliveryCharge + bill.tax + bill.platformFee);
        bill.walletAvailable = user.walletAmount;
        bill.walletUsed = useWallet ? round(Math.max(0, Math.min(user.walletAmount, subtotal))) : 0;
        bill.total = round(subtotal - bill.walletUsed);
        return bill;
    }

    private static double discounted(double price, MenuItem item) {
        return price * (100 - item.discountPercentage) / 100.0;
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static AppliedCoupon appliedCoupon(Bill bill) {
        if (bill.coupon == null) {
            return null;
        }
        AppliedCoupon applied = new AppliedCoupon();
        applied.name = bill.coupon.code;
        applied.deduction = bill.discount;
        applied.isCouponValid = bill.couponValid ? 1 : 0;
        applied.couponMessage = bill.couponMessage;
        applied.percentage = bill.coupon.percentage > 0 ? (float) bill.coupon.percentage : null;
        return applied;
    }

    static AppliedWallet appliedWallet(BackendState state, Bill bill) {
        AppliedWallet wallet = new AppliedWallet();
        wallet.availableAmount = bill.walletAvailable;
        wallet.usedAmount = bill.walletUsed;
        wallet.currencyCode = state.getCurrencyCode();
        return wallet;
    }

    /** The tax as the one restaurant charge the bill shows. */
    static List<Charge> charges(Bill bill) {
        Charge tax = new Charge();
        tax.name = "Taxes";
        tax.percentage = (float) bill.taxPercentage;
        tax.amount = bill.tax;
        return Collections.singletonList(tax);
    }

    static UserCharges userCharges(Bill bill) {
        UserCharges charges = new UserCharges();
        charges.userDeliveryCharges = bill.deliveryCharge;
        charges.userPlatformBase = bill.platformFee;
        charges.userLowOrderFee = 0.0;
        charges.surgeChargedOnUser = 0.0;
        return charges;
    }

    /** Delivery where the shop delivers, else pickup. */
    static int defaultPickupType(Shop shop) {
        return shop.orderType == ShopState.PICKUP ? ShopState.PICKUP : ShopState.DELIVERY;
    }

    /** 400 unless the shop takes orders now for the point. */
    static void checkOrderable(Shop shop, double[] at) {
        if (!shop.open || shop.temporaryClosed) {
            throw new ApiError(400, shop.name + " is closed now");
        }
        if (!shop.delivering) {
            throw new ApiError(400, shop.name + " is not taking orders now");
        }
        if (metres(shop, at) > shop.deliveryRadius) {
            throw new ApiError(400, shop.name + " does not deliver to this location");
        }
    }

    // Orders

    private static Object orders(Request request, BackendState state, boolean current) {
        BackendState.User user = request.user(state);
        List<OrderDetails> list = new ArrayList<>();
        for (Order order : state.shops().ordersOf(user.id)) {
            if (state.shops().isCurrent(order) == current) {
                list.add(orderDetails(state, order));
            }
        }
        return Collections.singletonMap("orders", list);
    }

    /** The signed-in user's order; another user's or a missing one is answered 404. */
    static Order ownOrder(Request request, BackendState state, long orderId) {
        BackendState.User user = request.user(state);
        Order order = state.shops().order(orderId);
        if (order == null || order.userId != user.id) {
            throw new ApiError(404, "Order not found");
        }
        return order;
    }

    static OrderDetails orderDetails(BackendState state, Order order) {
        Shop shop = state.shops().shop(order.shopId);
        double[] at = {order.latitude, order.longitude};
        OrderDetails details = new OrderDetails();
        details.deliveryAddress = order.address;
        details.serviceType = order.serviceType;
        details.restaurant = shop == null ? null : restaurant(state, shop, at, null);
        details.items = new ArrayList<>();
        for (Line line : order.bill.lines) {
            MenuCategory category = shop == null ? null : categoryOf(shop, line.itemId);
            if (category != null) {
                details.items.add(menuItem(state, category, item(category, line.itemId), null, line));
            } else {
                MenuItemDto gone = new MenuItemDto();
                gone.id = line.itemId;
                gone.itemName = line.name;
                gone.quantity = line.quantity;
                gone.cartPrice = line.total;
                gone.currencyCode = state.getCurrencyCode();
                details.items.add(gone);
            }
        }
        OrderDto dto = new OrderDto();
        Bill bill = order.bill;
        dto.offer = 0.0; // as the cart's: the coupon's deduction is under appliedCoupon alone
        dto.serviceType = order.serviceType;
        dto.appliedCoupon = appliedCoupon(bill);
        dto.appliedWallet = appliedWallet(state, bill);
        dto.itemTotal = bill.itemTotal;
        dto.items = bill.lines.stream().map(line -> line.quantity + " x " + line.name).collect(Collectors.joining(", "));
        dto.orderDate = order.orderDate;
        dto.orderCompletedDate = order.completedDate;
        dto.scheduleStart = order.scheduleStart;
        dto.scheduleEnd = order.scheduleEnd;
        dto.restaurantCharges = charges(bill);
        dto.orderId = order.id;
        dto.totalPrice = bill.total;
        dto.deliveryCharge = bill.deliveryCharge;
        dto.currencyCode = state.getCurrencyCode();
        dto.status = order.status;
        dto.paymentType = order.paymentType;
        dto.isSchedule = order.scheduleStart != null ? 1 : 0;
        dto.isCurrentOrder = order.status == ShopState.ON_THE_WAY ? 1 : 0;
        dto.shopId = order.shopId;
        if (order.rating != null) {
            dto.userRating = new RatingDto();
            dto.userRating.driverRating = order.rating.driverRating == null ? null : order.rating.driverRating.floatValue();
            dto.userRating.restaurantRating = order.rating.restaurantRating == null ? null : order.rating.restaurantRating.floatValue();
            dto.userRating.packageRating = order.rating.packageRating == null ? null : order.rating.packageRating.floatValue();
        }
        dto.pickupType = order.pickupType;
        dto.riderAvailable = order.driver != null ? 1 : 0;
        dto.platformFee = bill.platformFee;
        dto.userCharges = userCharges(bill);
        dto.isPlanSubscribed = false;
        details.order = dto;
        details.deliveryAgent = order.driver == null || shop == null ? null : driver(state, order, shop);
        return details;
    }

    /** The driver: at the shop once assigned, half way while on the way, at the customer once delivered. */
    private static DriverDto driver(BackendState state, Order order, Shop shop) {
        DriverDto dto = new DriverDto();
        dto.image = image(state, order.driver.image);
        dto.fullName = order.driver.fullName;
        dto.countryCode = order.driver.countryCode;
        dto.phoneNumber = order.driver.phoneNumber;
        double[] at = driverAt(order, shop);
        dto.latitude = at[0];
        dto.longitude = at[1];
        dto.status = order.status - ShopState.ACCEPTED;
        return dto;
    }

    /** The driver's {latitude, longitude}, as driver() places it. */
    static double[] driverAt(Order order, Shop shop) {
        double share = order.status == ShopState.ON_THE_WAY ? 0.5 : order.status == ShopState.DELIVERED ? 1 : 0;
        return new double[] {shop.latitude + (order.latitude - shop.latitude) * share,
                shop.longitude + (order.longitude - shop.longitude) * share};
    }

    /** The order's shop and the items still on its menu, at the menu's prices, with the order's quantities. */
    private static Object reorder(Request request, BackendState state) {
        Order order = ownOrder(request, state, UserRoutes.longField(request, "orderId"));
        BackendState.User user = request.user(state);
        double[] at = {UserRoutes.parseDouble("userLatitude", UserRoutes.required(request, "userLatitude")),
                UserRoutes.parseDouble("userLongitude", UserRoutes.required(request, "userLongitude"))};
        Shop shop = shop(state, order.shopId);
        List<MenuItemDto> items = new ArrayList<>();
        for (Line line : order.bill.lines) {
            MenuCategory category = categoryOf(shop, line.itemId);
            MenuItem item = category == null ? null : item(category, line.itemId);
            if (item != null && (line.variantId == null || (item.variants != null && option(item.variants, line.variantId) != null))) {
                Line again = new Line();
                again.itemId = line.itemId;
                again.variantId = line.variantId;
                again.quantity = line.quantity;
                again.suggestion = line.suggestion;
                for (Long id : line.customisationIds) {
                    if (item.customisations.stream().anyMatch(group -> option(group, id) != null)) {
                        again.customisationIds.add(id);
                    }
                }
                items.add(menuItem(state, category, item, user, again));
            }
        }
        if (items.isEmpty()) {
            throw new ApiError(ITEM_GONE, "The items of this order are no longer available");
        }
        return new ShopItems(restaurant(state, shop, at, user), items);
    }

    private static Object rateOrder(Request request, BackendState state) {
        RatingRequest body = request.body(RatingRequest.class);
        if (body == null || body.orderId == null) {
            throw new ApiError(400, "orderId is required");
        }
        Order order = ownOrder(request, state, body.orderId);
        if (order.status != ShopState.DELIVERED) {
            throw new ApiError(400, "Only delivered orders can be rated");
        }
        ShopState.Rating rating = new ShopState.Rating();
        rating.driverRating = body.driverRating;
        rating.restaurantRating = body.restaurantRating;
        rating.packageRating = body.packageRating;
        rating.feedback = body.feedback;
        rating.deliveryFeedbackOptions = body.deliveryFeedbackOptions;
        rating.foodFeedbackOptions = body.foodFeedbackOptions;
        rating.packagingFeedbackOptions = body.packagingFeedbackOptions;
        order.rating = rating;
        return null;
    }

    private static List<RatingOptionDto> ratingOptions(List<ShopState.RatingOption> options) {
        List<RatingOptionDto> list = new ArrayList<>();
        for (ShopState.RatingOption option : options) {
            RatingOptionDto dto = new RatingOptionDto();
            dto.id = option.id;
            dto.option = option.option;
            list.add(dto);
        }
        return list;
    }

    // Schedule

    /** The next SCHEDULE_DAYS days with their hourly slots still ahead of the clock. */
    static List<ScheduleDate> scheduleDates(BackendState state) {
        Instant now = state.shops().now();
        LocalDate today = LocalDate.ofInstant(now, ZoneOffset.UTC);
        List<ScheduleDate> dates = new ArrayList<>();
        for (int day = 0; day < SCHEDULE_DAYS; day++) {
            ScheduleDate date = new ScheduleDate();
            date.date = today.plusDays(day).atStartOfDay(ZoneOffset.UTC).toInstant().toString();
            for (int hour = FIRST_SLOT_HOUR; hour < LAST_SLOT_HOUR; hour++) {
                Instant start = today.plusDays(day).atTime(hour, 0).toInstant(ZoneOffset.UTC);
                if (start.isAfter(now)) {
                    ScheduleSlot slot = new ScheduleSlot();
                    slot.scheduleStart = start.toString();
                    slot.scheduleEnd = start.plusSeconds(3600).toString();
                    slot.isDeliverNow = 0;
                    date.slots.add(slot);
                }
            }
            if (!date.slots.isEmpty()) {
                dates.add(date);
            }
        }
        return dates;
    }

    /** No window, or a window (local date-times or instants) that ends after it starts. */
    static boolean scheduleValid(String start, String end) {
        if ((start == null || start.isBlank()) && (end == null || end.isBlank())) {
            return true;
        }
        Instant from = instant(start);
        Instant to = instant(end);
        return from != null && to != null && to.isAfter(from);
    }

    /** A local date-time (read as UTC) or an instant, as an instant; null when it is neither. */
    static Instant instant(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        try {
            return Instant.parse(value);
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(value).toInstant(ZoneOffset.UTC);
            } catch (RuntimeException again) {
                return null;
            }
        }
    }

    // JSON shapes

    static RestaurantDto restaurant(BackendState state, Shop shop, double[] at, BackendState.User user) {
        RestaurantDto dto = new RestaurantDto();
        dto.id = shop.id;
        dto.name = shop.name;
        dto.image = image(state, shop.image);
        dto.address = shop.address;
        dto.cuisines = cuisineNames(state, shop);
        dto.serviceType = shop.serviceType;
        dto.orderType = shop.orderType;
        dto.currencyCode = state.getCurrencyCode();
        dto.costForTwo = shop.costForTwo;
        dto.minimumOrder = shop.minimumOrder;
        dto.deliveryTime = shop.deliveryTime;
        dto.averageRating = shop.averageRating;
        double metres = metres(shop, at);
        dto.distance = (double) Math.round(metres);
        dto.deliveryZoneName = zoneName(state, shop);
        dto.offerPercentage = shop.offerPercentage;
        dto.promoText = shop.promoText;
        dto.latitude = shop.latitude;
        dto.longitude = shop.longitude;
        dto.countryCode = shop.countryCode;
        dto.phoneNumber = shop.phoneNumber;
        dto.isOpen = shop.open ? 1 : 0;
        dto.isDelivering = shop.delivering ? 1 : 0;
        dto.isTemporaryClosed = shop.temporaryClosed ? 1 : 0;
        dto.isOutOfRegion = metres > shop.deliveryRadius ? 1 : 0;
        dto.isNew = shop.isNew ? 1 : 0;
        dto.isFavorite = user != null && state.shops().favouriteShops(user.id).contains(shop.id) ? 1 : 0;
        dto.showVegOnly = shop.pureVeg ? 1 : 0;
        return dto;
    }

    /** A menu category with the given items (a page of them for grocery). */
    static MenuCategoryDto menuCategory(BackendState state, Shop shop, MenuCategory category, List<MenuItem> items,
            BackendState.User user) {
        MenuCategoryDto dto = new MenuCategoryDto();
        dto.id = category.id;
        dto.name = category.name;
        dto.shopId = shop.id;
        dto.itemCount = category.items.size();
        dto.image = image(state, category.image);
        dto.items = items == null ? null : items.stream().map(item -> menuItem(state, category, item, user, null)).collect(Collectors.toList());
        dto.subCategories = new ArrayList<>();
        for (MenuCategory sub : category.subCategories) {
            MenuCategoryDto subDto = new MenuCategoryDto();
            subDto.id = sub.id;
            subDto.name = sub.name;
            subDto.shopId = shop.id;
            subDto.image = image(state, sub.image);
            subDto.itemCount = (int) category.items.stream().filter(item -> Long.valueOf(sub.id).equals(item.subCategoryId)).count();
            dto.subCategories.add(subDto);
        }
        return dto;
    }

    /** A menu item; with a line, as it stands in a cart or order (its quantity, choices and price). */
    static MenuItemDto menuItem(BackendState state, MenuCategory category, MenuItem item, BackendState.User user, Line line) {
        String currency = state.getCurrencyCode();
        MenuItemDto dto = new MenuItemDto();
        if (item.variants != null) {
            dto.variants = optionGroup(item.variants, item, true, line == null ? null : Collections.singletonList(line.variantId), line, currency);
        }
        dto.customisations = new ArrayList<>();
        for (OptionGroup group : item.customisations) {
            dto.customisations.add(optionGroup(group, item, false, line == null ? null : line.customisationIds, line, currency));
        }
        dto.itemName = item.name;
        Option variant = line == null || line.variantId == null || item.variants == null ? null : option(item.variants, line.variantId);
        dto.variantName = variant == null ? null : variant.name;
        dto.isVeg = item.veg ? 1 : 0;
        dto.isBogo = 0;
        dto.isItemCustom = item.variants != null || !item.customisations.isEmpty() ? 1 : 0;
        dto.currencyCode = currency;
        dto.price = item.price;
        dto.finalPrice = round(discounted(item.price, item));
        dto.cartPrice = line == null ? null : line.total;
        dto.id = item.id;
        dto.availability = item.available ? 1 : 0;
        dto.isCategoryAvailable = category.available ? 1 : 0;
        dto.itemDescription = item.description;
        dto.suggestion = line == null ? null : line.suggestion;
        dto.isFavorite = user != null && state.shops().favouriteItems(user.id).contains(item.id) ? 1 : 0;
        dto.categoryName = category.name;
        dto.image = image(state, item.image);
        dto.itemQuantity = item.stock == null ? UNLIMITED_STOCK : item.stock;
        dto.quantity = line == null ? 0 : line.quantity;
        return dto;
    }

    private static OptionGroupDto optionGroup(OptionGroup group, MenuItem item, boolean variants, List<Long> selected,
            Line line, String currency) {
        OptionGroupDto dto = new OptionGroupDto();
        dto.name = group.name;
        dto.minRange = variants ? 1 : group.min;
        dto.maxRange = variants ? 1 : group.max;
        dto.isVariant = variants;
        dto.itemCustom = new ArrayList<>();
        for (Option option : group.options) {
            OptionDto optionDto = new OptionDto();
            boolean chosen = selected != null && selected.contains(option.id);
            optionDto.price = option.price;
            optionDto.finalPrice = variants ? round(discounted(option.price, item)) : option.price;
            optionDto.isVeg = option.veg || item.veg ? 1 : 0;
            optionDto.name = option.name;
            optionDto.currencyCode = currency;
            optionDto.itemQuantity = option.stock == null ? UNLIMITED_STOCK : option.stock;
            optionDto.quantity = variants && chosen ? line.quantity : 0;
            optionDto.id = option.id;
            optionDto.isSelected = chosen ? 1 : 0;
            dto.itemCustom.add(optionDto);
        }
        return dto;
    }

    static PromotionDto promotion(BackendState state, ShopState.Coupon coupon) {
        PromotionDto dto = new PromotionDto();
        dto.id = coupon.id;
        dto.description = coupon.description;
        dto.name = coupon.name;
        dto.code = coupon.code;
        dto.image = image(state, coupon.image);
        dto.promoBannerImage = image(state, coupon.image);
        return dto;
    }

    private static CategoryDto category(BackendState state, ShopState.Category category) {
        CategoryDto dto = new CategoryDto();
        dto.id = category.id;
        dto.name = category.name;
        dto.image = image(state, category.image);
        return dto;
    }

    private static BannerDto banner(BackendState state, ShopState.Banner banner) {
        BannerDto dto = new BannerDto();
        dto.id = banner.id;
        dto.shopId = banner.shopId;
        dto.image = image(state, banner.image);
        return dto;
    }

    /** The app's ImageDto for a seed image name: both URLs the generated image on this server. */
    static BackendState.Image image(BackendState state, String name) {
        if (name == null) {
            return null;
        }
        BackendState.Image image = new BackendState.Image();
        image.original = state.imageUrl(name);
        image.thumbnail = state.imageUrl(name);
        return image;
    }

    // Lookups

    static double[] point(Request request) {
        return new double[] {UserRoutes.parseDouble("userLatitude", UserRoutes.requiredQuery(request, "userLatitude")),
                UserRoutes.parseDouble("userLongitude", UserRoutes.requiredQuery(request, "userLongitude"))};
    }

    static long queryLong(Request request, String name) {
        return UserRoutes.parseLong(name, UserRoutes.requiredQuery(request, name));
    }

    private static boolean bool(Request request, String name) {
        String value = UserRoutes.required(request, name);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    private static void setMember(Set<Long> set, long id, boolean member) {
        synchronized (set) {
            if (member) {
                set.add(id);
            } else {
                set.remove(id);
            }
        }
    }

    static Shop shop(BackendState state, long id) {
        Shop shop = state.shops().shop(id);
        if (shop == null) {
            throw new ApiError(404, "Shop not found");
        }
        return shop;
    }

    static double metres(Shop shop, double[] at) {
        return CommonRoutes.distanceMetres(at[0], at[1], shop.latitude, shop.longitude);
    }

    /** Shops of the service type (0: any) that deliver to the point, nearest first. */
    static List<Shop> inRange(BackendState state, double[] at, int serviceType) {
        List<Shop> list = new ArrayList<>();
        for (Shop shop : state.shops().getShops()) {
            if ((serviceType == 0 || shop.serviceType == serviceType) && metres(shop, at) <= shop.deliveryRadius) {
                list.add(shop);
            }
        }
        list.sort(Comparator.comparingDouble(shop -> metres(shop, at)));
        return list;
    }

    private static Shop nearest(List<Shop> shops, double[] at) {
        return shops.stream().min(Comparator.comparingDouble(shop -> metres(shop, at))).orElse(null);
    }

    /** Coupons that apply to the shop. */
    static List<ShopState.Coupon> couponsFor(BackendState state, long shopId) {
        return state.shops().getCoupons().stream()
                .filter(coupon -> coupon.shopIds.isEmpty() || coupon.shopIds.contains(shopId))
                .collect(Collectors.toList());
    }

    /** The shops of the user's placed orders, newest first, each once. */
    private static List<RestaurantDto> previousOrderShops(BackendState state, BackendState.User user, double[] at) {
        Map<Long, RestaurantDto> shops = new LinkedHashMap<>();
        for (Order order : state.shops().ordersOf(user.id)) {
            Shop shop = state.shops().shop(order.shopId);
            if (shop != null && shop.serviceType == ShopState.FOOD && !shops.containsKey(shop.id)) {
                shops.put(shop.id, restaurant(state, shop, at, user));
            }
        }
        return new ArrayList<>(shops.values());
    }

    private static String cuisineNames(BackendState state, Shop shop) {
        List<String> names = new ArrayList<>();
        for (ShopState.Cuisine cuisine : state.shops().getCuisines()) {
            if (shop.cuisineIds.contains(cuisine.id)) {
                names.add(cuisine.name);
            }
        }
        return String.join(", ", names);
    }

    /** The name of the zone whose centre is nearest to the shop. */
    private static String zoneName(BackendState state, Shop shop) {
        BackendState.Zone nearest = null;
        for (BackendState.Zone zone : state.getZones()) {
            if (nearest == null || CommonRoutes.distanceMetres(shop.latitude, shop.longitude, zone.latitude, zone.longitude)
                    < CommonRoutes.distanceMetres(shop.latitude, shop.longitude, nearest.latitude, nearest.longitude)) {
                nearest = zone;
            }
        }
        return nearest == null ? null : nearest.name;
    }

    /** The category that holds the item, or null. */
    static MenuCategory categoryOf(Shop shop, long itemId) {
        for (MenuCategory category : shop.menu) {
            if (item(category, itemId) != null) {
                return category;
            }
        }
        return null;
    }

    static MenuItem item(MenuCategory category, long itemId) {
        for (MenuItem item : category.items) {
            if (item.id == itemId) {
                return item;
            }
        }
        return null;
    }

    private static Option option(OptionGroup group, long optionId) {
        for (Option option : group.options) {
            if (option.id == optionId) {
                return option;
            }
        }
        return null;
    }

    /** The shop whose menu holds the item, or null. */
    static Shop shopOfItem(BackendState state, long itemId) {
        for (Shop shop : state.shops().getShops()) {
            if (categoryOf(shop, itemId) != null) {
                return shop;
            }
        }
        return null;
    }

    private FoodRoutes() {
    }
}
