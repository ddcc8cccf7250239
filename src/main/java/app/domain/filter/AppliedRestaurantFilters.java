/*
 * Immutable holder for a chosen sort order, a list of selected cuisine ids and a list of extra
 * filter flags, passed between Android components as a Parcelable. writeToParcel and the nested
 * creator must use the same order: the sort name, then a counted list of longs, then a counted
 * list of enum names. equals, hashCode and toString all cover the same three fields.
 */
package app.domain.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppliedRestaurantFilters implements Parcelable {

    public static final Creator<AppliedRestaurantFilters> CREATOR = new AppliedRestaurantFiltersCreator();
    private final List<MoreFilterType> moreFilters;
    private final List<Long> selectedCuisineIds;
    private final SortBy sortBy;

    public AppliedRestaurantFilters(SortBy sortBy, List<Long> selectedCuisineIds, List<? extends MoreFilterType> moreFilters) {
        this.sortBy = sortBy;
        this.selectedCuisineIds = selectedCuisineIds;
        // The wildcard list is cast and stored by reference, not copied, so later changes to the
        // caller's list show through getMoreFilters.
        this.moreFilters = (List<MoreFilterType>) moreFilters;
    }

    public final List<MoreFilterType> getMoreFilters() {
        return this.moreFilters;
    }

    public final List<Long> getSelectedCuisineIds() {
        return this.selectedCuisineIds;
    }

    public final SortBy getSortBy() {
        return this.sortBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppliedRestaurantFilters)) return false;
        AppliedRestaurantFilters appliedRestaurantFilters = (AppliedRestaurantFilters) other;
        if (this.sortBy != appliedRestaurantFilters.sortBy) return false;
        if (!Intrinsics.areEqual(this.selectedCuisineIds, appliedRestaurantFilters.selectedCuisineIds)) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses List.equals, so the
        // lists match only with equal elements in the same order.
        return Intrinsics.areEqual(this.moreFilters, appliedRestaurantFilters.moreFilters);
    }

    public int hashCode() {
        // Folds the fields with 31 as the multiplier, as (sortBy*31 + cuisineIds)*31 +
        // moreFilters, so equal objects always get equal hashes.
        return this.moreFilters.hashCode() + (this.selectedCuisineIds.hashCode() + (this.sortBy.hashCode() * 31)) * 31;
    }

    public String toString() {
        return "AppliedRestaurantFilters(sortBy=" + this.sortBy + ", selectedCuisineIds=" + this.selectedCuisineIds + ", moreFilters=" + this.moreFilters + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Enums are written as their name() strings; for example Rating, ids [5, 9] and [Offers]
        // become "Rating", 2, 5L, 9L, 1, "Offers".
        parcel.writeString(this.sortBy.name());
        List<Long> cuisineIds = this.selectedCuisineIds;
        parcel.writeInt(cuisineIds.size());
        Iterator<Long> cuisineIdIterator = cuisineIds.iterator();
        while (cuisineIdIterator.hasNext()) {
            parcel.writeLong(cuisineIdIterator.next().longValue());
        }
        List<MoreFilterType> filters = this.moreFilters;
        parcel.writeInt(filters.size());
        Iterator<MoreFilterType> filterIterator = filters.iterator();
        while (filterIterator.hasNext()) {
            parcel.writeString(filterIterator.next().name());
        }
    }

    public static final class AppliedRestaurantFiltersCreator implements Parcelable.Creator<AppliedRestaurantFilters> {
        @Override
        public final AppliedRestaurantFilters createFromParcel(Parcel parcel) {
            // Reads in exactly the order writeToParcel wrote; valueOf throws
            // IllegalArgumentException if a name has no matching constant.
            SortBy sortBy = SortBy.valueOf(parcel.readString());
            int filterIndex = 0;
            int cuisineIdCount = parcel.readInt();
            ArrayList cuisineIds = new ArrayList(cuisineIdCount);
            int cuisineIndex = 0;
            // A count of 0 skips the loop and gives an empty list.
            while (cuisineIndex != cuisineIdCount) {
                cuisineIds.add(Long.valueOf(parcel.readLong()));
                cuisineIndex++;
            }
            int filterCount = parcel.readInt();
            ArrayList filters = new ArrayList(filterCount);
            while (filterIndex != filterCount) {
                filters.add(MoreFilterType.valueOf(parcel.readString()));
                filterIndex++;
            }
            return new AppliedRestaurantFilters(sortBy, cuisineIds, filters);
        }

        @Override
        public final AppliedRestaurantFilters[] newArray(int size) {
            return new AppliedRestaurantFilters[size];
        }
    }
}
