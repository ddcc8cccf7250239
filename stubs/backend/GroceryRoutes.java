// Stand-in for the app's backend server: the grocery area (the app's GroceryApi: a shop's products,
// one menu category with paging, shop details), answered from the state. Grocery shops are shops of
// serviceType 2; their cart is FoodApi's getCart route (the same path), in FoodRoutes.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.ShopState.MenuCategory;
import backend.ShopState.MenuItem;
import backend.ShopState.Shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class GroceryRoutes {

    /** Items of each category on the shop details page, and the default page size of a category. */
    static final int PREVIEW_SIZE = 6;
    static final int DEFAULT_PAGE_SIZE = 20;

    static void register(BackendServer server) {
        // The shop's products whose name holds the search text ("query"; all when none), in menu order.
        server.route("GET", "getProductsListing", (request, state) -> {
            BackendState.User user = request.user(state);
            FoodRoutes.point(request);
            Shop shop = groceryShop(state, FoodRoutes.queryLong(request, "shopId"));
            String query = request.query("query") == null ? "" : request.query("query").trim().toLowerCase(Locale.ROOT);
            List<FoodRoutes.MenuItemDto> items = new ArrayList<>();
            for (MenuCategory category : shop.menu) {
                for (MenuItem item : category.items) {
                    if (item.name.toLowerCase(Locale.ROOT).contains(query)) {
                        items.add(FoodRoutes.menuItem(state, category, item, user, null));
                    }
                }
            }
            return Collections.singletonMap("items", items);
        });
        server.route("GET", "getMenuCategory", GroceryRoutes::menuCategory);
        server.route("GET", "getShopDetails", GroceryRoutes::shopDetails);
    }

    /**
     * One category of the shop: its items (of the sub-category when given; whose name holds the
     * filter text when given), one page of `size` (page counts from 1), and the page count.
     */
    private static Object menuCategory(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        FoodRoutes.point(request);
        Shop shop = groceryShop(state, FoodRoutes.queryLong(request, "shopId"));
        long categoryId = FoodRoutes.queryLong(request, "categoryId");
        MenuCategory category = shop.menu.stream().filter(c -> c.id == categoryId).findFirst()
                .orElseThrow(() -> new ApiError(404, "Category not found"));
        String subCategory = request.query("subCategoryId");
        Long subCategoryId = subCategory == null || subCategory.isBlank() ? null : UserRoutes.parseLong("subCategoryId", subCategory);
        String filter = request.query("filter");
        List<MenuItem> items = category.items.stream()
                .filter(item -> subCategoryId == null || subCategoryId.equals(item.subCategoryId))
                .filter(item -> filter == null || filter.isBlank()
                        || item.name.toLowerCase(Locale.ROOT).contains(filter.trim().toLowerCase(Locale.ROOT)))
                .collect(Collectors.toList());
        int page = request.query("page") == null ? 1 : (int) FoodRoutes.queryLong(request, "page");
        int size = request.query("size") == null ? DEFAULT_PAGE_SIZE : (int) FoodRoutes.queryLong(request, "size");
        if (page < 1 || size < 1) {
            throw new ApiError(400, "page and size must be at least 1");
        }
        int from = Math.min((page - 1) * size, items.size());
        FoodRoutes.MenuCategoryDto dto = FoodRoutes.menuCategory(state, shop, category,
                items.subList(from, Math.min(from + size, items.size())), user);
        dto.totalPages = Math.max(1, (items.size() + size - 1) / size);
        return dto;
    }

    /** The shop, its coupons, the row of its categories, then each category with its first items. */
    private static Object shopDetails(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        double[] at = FoodRoutes.point(request);
        Shop shop = groceryShop(state, FoodRoutes.queryLong(request, "vendorId"));
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", "categories");
        row.put("categories", shop.menu.stream()
                .map(category -> FoodRoutes.menuCategory(state, shop, category, null, user)).collect(Collectors.toList()));
        items.add(row);
        for (MenuCategory category : shop.menu) {
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("type", "category");
            section.put("category", FoodRoutes.menuCategory(state, shop, category,
                    category.items.subList(0, Math.min(PREVIEW_SIZE, category.items.size())), user));
            items.add(section);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("promo", FoodRoutes.couponsFor(state, shop.id).stream()
                .map(coupon -> FoodRoutes.promotion(state, coupon)).collect(Collectors.toList()));
        data.put("items", items);
        data.put("shop", FoodRoutes.restaurant(state, shop, at, user));
        return data;
    }

    private static Shop groceryShop(BackendState state, long id) {
        Shop shop = state.shops().shop(id);
        if (shop == null || shop.serviceType != ShopState.GROCERY) {
            throw new ApiError(404, "Shop not found");
        }
        return shop;
    }

    private GroceryRoutes() {
    }
}
