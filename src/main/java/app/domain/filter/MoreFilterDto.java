/*
 * Parcelable that pairs one extra filter type with a selected flag that can be changed. It is
 * written as the type's name followed by an int 1 or 0, and read back in that same order.
 */
package app.domain.filter;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MoreFilterDto implements Parcelable {

    public static final Creator<MoreFilterDto> CREATOR = new MoreFilterDtoCreator();
    private final MoreFilterType type;
    /**
     * Because selected takes part in equals and hashCode, changing it while the object is a key in
     * a hash-based collection leaves the object stored under its old hash.
     */
    private boolean selected;

    public MoreFilterDto(MoreFilterType type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    // Default-argument constructor: mask bit 2 makes selected false
    public MoreFilterDto(MoreFilterType moreFilterType, boolean selected, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(moreFilterType, (mask & 2) != 0 ? false : selected);
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final MoreFilterType getType() {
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
        if (!(other instanceof MoreFilterDto)) return false;
        MoreFilterDto moreFilterDto = (MoreFilterDto) other;
        if (this.type != moreFilterDto.type) return false;
        return this.selected == moreFilterDto.selected;
    }

    public int hashCode() {
        // selected adds 1 to type.hashCode()*31, so the two states of the same type always hash
        // exactly one apart.
        return (this.selected ? 1 : 0) + (this.type.hashCode() * 31);
    }

    public String toString() {
        return "MoreFilterDto(type=" + this.type + ", selected=" + this.selected + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type.name());
        parcel.writeInt(this.selected ? 1 : 0);
    }

    public static final class MoreFilterDtoCreator implements Parcelable.Creator<MoreFilterDto> {
        @Override
        public final MoreFilterDto createFromParcel(Parcel parcel) {
            // Any nonzero int is read as selected.
            return new MoreFilterDto(MoreFilterType.valueOf(parcel.readString()), parcel.readInt() != 0);
        }

        @Override
        public final MoreFilterDto[] newArray(int size) {
            return new MoreFilterDto[size];
        }
    }
}
