/*
 * Parcelable snapshot of the filter choices on offer: sort options, cuisines and extra filters,
 * each entry carrying its own selection state. writeToParcel writes three counted sections in a
 * fixed order and the nested creator reads them back in that order, so adding or reordering a
 * section means changing both sides together. Sort and extra-filter entries are written inline and
 * rebuilt through their CREATOR, while cuisines go through writeParcelable.
 */
package app.domain.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvedex.data.models.food.network.CuisineDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RestaurantFiltersDto implements Parcelable {

    public static final Creator<RestaurantFiltersDto> CREATOR = new RestaurantFiltersDtoCreator();
    private final List<CuisineDto> cuisines;
    private final List<MoreFilterDto> moreFilters;
    private final List<SortByDto> sortByTypes;

    public RestaurantFiltersDto(List<SortByDto> sortByTypes, List<CuisineDto> cuisines, List<MoreFilterDto> moreFilters) {
        this.sortByTypes = sortByTypes;
        this.cuisines = cuisines;
        this.moreFilters = moreFilters;
    }

    public final List<CuisineDto> getCuisines() {
        return this.cuisines;
    }

    public final List<MoreFilterDto> getMoreFilters() {
        return this.moreFilters;
    }

    public final List<SortByDto> getSortByTypes() {
        return this.sortByTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RestaurantFiltersDto)) return false;
        RestaurantFiltersDto restaurantFiltersDto = (RestaurantFiltersDto) other;
        if (!Intrinsics.areEqual(this.sortByTypes, restaurantFiltersDto.sortByTypes)) return false;
        if (!Intrinsics.areEqual(this.cuisines, restaurantFiltersDto.cuisines)) return false;
        return Intrinsics.areEqual(this.moreFilters, restaurantFiltersDto.moreFilters);
    }

    public int hashCode() {
        // Uses the same 31-based fold as the other filter types: (sortByTypes*31 + cuisines)*31 +
        // moreFilters.
        return this.moreFilters.hashCode() + ((this.cuisines.hashCode() + (this.sortByTypes.hashCode() * 31)) * 31);
    }

    public String toString() {
        return "RestaurantFiltersDto(sortByTypes=" + this.sortByTypes + ", cuisines=" + this.cuisines + ", moreFilters=" + this.moreFilters + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List<SortByDto> sortTypes = this.sortByTypes;
        parcel.writeInt(sortTypes.size());
        Iterator<SortByDto> sortTypeIterator = sortTypes.iterator();
        while (sortTypeIterator.hasNext()) {
            // Inline writing stores no class name and no null marker, so elements must be non-null
            // and the reader must call SortByDto.CREATOR directly.
            sortTypeIterator.next().writeToParcel(parcel, flags);
        }
        List<CuisineDto> cuisineList = this.cuisines;
        parcel.writeInt(cuisineList.size());
        Iterator<CuisineDto> cuisineIterator = cuisineList.iterator();
        while (cuisineIterator.hasNext()) {
            // writeParcelable records each element's class name before its data, which lets
            // readParcelable rebuild a CuisineDto without the reader naming the type.
            parcel.writeParcelable(cuisineIterator.next(), flags);
        }
        List<MoreFilterDto> filters = this.moreFilters;
        parcel.writeInt(filters.size());
        Iterator<MoreFilterDto> filterIterator = filters.iterator();
        while (filterIterator.hasNext()) {
            filterIterator.next().writeToParcel(parcel, flags);
        }
    }

    public static final class RestaurantFiltersDtoCreator implements Parcelable.Creator<RestaurantFiltersDto> {
        @Override
        public final RestaurantFiltersDto createFromParcel(Parcel parcel) {
            int sortTypeCount = parcel.readInt();
            ArrayList sortTypes = new ArrayList(sortTypeCount);
            // filterIndex is declared here but only counts the third loop.
            int filterIndex = 0;
            int sortTypeIndex = 0;
            while (sortTypeIndex != sortTypeCount) {
                sortTypes.add(SortByDto.CREATOR.createFromParcel(parcel));
                sortTypeIndex++;
            }
            int cuisineCount = parcel.readInt();
            ArrayList cuisineList = new ArrayList(cuisineCount);
            int cuisineIndex = 0;
            while (cuisineIndex != cuisineCount) {
                // This class's class loader resolves the class name written for each cuisine, and
                // the result goes into a raw list without a type check.
                cuisineList.add(parcel.readParcelable(RestaurantFiltersDto.class.getClassLoader()));
                cuisineIndex++;
            }
            int filterCount = parcel.readInt();
            ArrayList filters = new ArrayList(filterCount);
            while (filterIndex != filterCount) {
                // Each nested createFromParcel reads exactly the name string and flag int that
                // MoreFilterDto wrote, which leaves the parcel at the next entry.
                filters.add(MoreFilterDto.CREATOR.createFromParcel(parcel));
                filterIndex++;
            }
            return new RestaurantFiltersDto(sortTypes, cuisineList, filters);
        }

        @Override
        public final RestaurantFiltersDto[] newArray(int size) {
            return new RestaurantFiltersDto[size];
        }
    }
}
