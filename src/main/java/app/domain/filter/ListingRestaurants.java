/*
 * Plain value object that groups an integer type, a list of restaurant DTOs and an optional
 * promotion and category from the food network models. It is not Parcelable and only offers
 * accessors plus field-by-field equals, hashCode and toString, with promotion and category allowed
 * to be null.
 */
package app.domain.filter;

import com.galvedex.data.models.food.network.CategoryDto;
import com.galvedex.data.models.food.network.PromotionDto;
import com.galvedex.data.models.food.network.RestaurantDto;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ListingRestaurants {

    private final CategoryDto category;
    private final PromotionDto promotion;
    private final List<RestaurantDto> restaurants;
    private final int type;

    public ListingRestaurants(int type, List<RestaurantDto> restaurants, PromotionDto promotion, CategoryDto category) {
        this.type = type;
        this.restaurants = restaurants;
        this.promotion = promotion;
        this.category = category;
    }

    // Default-argument constructor: mask bits 4 and 8 leave promotion and category null
    public ListingRestaurants(int type, List restaurants, PromotionDto promotionDto, CategoryDto categoryDto, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 12 discards both passed values and gives a null promotion and a null
        // category, while mask 0 keeps both.
        this(type, restaurants, (mask & 4) != 0 ? null : promotionDto, (mask & 8) != 0 ? null : categoryDto);
    }

    public final CategoryDto getCategory() {
        return this.category;
    }

    public final PromotionDto getPromotion() {
        return this.promotion;
    }

    public final List<RestaurantDto> getRestaurants() {
        return this.restaurants;
    }

    public final int getType() {
        return this.type;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ListingRestaurants)) return false;
        ListingRestaurants listingRestaurants = (ListingRestaurants) other;
        if (this.type != listingRestaurants.type) return false;
        if (!Intrinsics.areEqual(this.restaurants, listingRestaurants.restaurants)) return false;
        if (!Intrinsics.areEqual(this.promotion, listingRestaurants.promotion)) return false;
        return Intrinsics.areEqual(this.category, listingRestaurants.category);
    }

    public int hashCode() {
        // Folds the fields in the order equals checks them, with a null promotion or category
        // counting as 0; for example, type 2 with an empty list (hash 1) and both nulls gives (1 +
        // 62)*31 = 1953, then 1953*31 = 60543, plus 0.
        int hashCode = (this.restaurants.hashCode() + (this.type * 31)) * 31;
        PromotionDto promotionDto = this.promotion;
        int result = (hashCode + (promotionDto == null ? 0 : promotionDto.hashCode())) * 31;
        CategoryDto categoryDto = this.category;
        return result + (categoryDto != null ? categoryDto.hashCode() : 0);
    }

    public String toString() {
        return "ListingRestaurants(type=" + this.type + ", restaurants=" + this.restaurants + ", promotion=" + this.promotion + ", category=" + this.category + ")";
    }
}
