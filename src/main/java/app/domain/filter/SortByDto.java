/*
 * Parcelable that pairs one sort order with a selected flag that can be changed, written as the
 * order's name string followed by an int 1 or 0. RestaurantFiltersDto writes these inline and
 * reads them back through CREATOR, so the two layouts must stay in step.
 */
package app.domain.filter;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SortByDto implements Parcelable {

    public static final Creator<SortByDto> CREATOR = new SortByDtoCreator();
    private final SortBy type;
    /**
     * selected is part of equals and hashCode, so toggling it changes both results for the same
     * object.
     */
    private boolean selected;

    public SortByDto(SortBy type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    // Default-argument constructor: mask bit 2 makes selected false
    public SortByDto(SortBy sortBy, boolean selected, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(sortBy, (mask & 2) != 0 ? false : selected);
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final SortBy getType() {
        return this.type;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SortByDto)) return false;
        SortByDto sortByDto = (SortByDto) other;
        if (this.type != sortByDto.type) return false;
        return this.selected == sortByDto.selected;
    }

    public int hashCode() {
        // The two states of one sort order hash exactly one apart.
        return (this.selected ? 1 : 0) + (this.type.hashCode() * 31);
    }

    public String toString() {
        return "SortByDto(type=" + this.type + ", selected=" + this.selected + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type.name());
        parcel.writeInt(this.selected ? 1 : 0);
    }

    public static final class SortByDtoCreator implements Parcelable.Creator<SortByDto> {
        @Override
        public final SortByDto createFromParcel(Parcel parcel) {
            // The name is read before the flag, matching writeToParcel; any nonzero int means
            // selected, and an unknown name makes valueOf throw.
            return new SortByDto(SortBy.valueOf(parcel.readString()), parcel.readInt() != 0);
        }

        @Override
        public final SortByDto[] newArray(int size) {
            return new SortByDto[size];
        }
    }
}
