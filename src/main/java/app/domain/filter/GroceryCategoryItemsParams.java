/*
 * Parcelable value that pairs an optional category id with the id of a clicked product. The
 * nullable category is written behind a 0/1 presence flag so the creator can tell a missing
 * category from a value, and the product id always follows it.
 */
package app.domain.filter;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class GroceryCategoryItemsParams implements Parcelable {

    public static final Creator<GroceryCategoryItemsParams> CREATOR = new GroceryCategoryItemsParamsCreator();
    private final Long categoryId;
    private final long clickedProductId;

    public GroceryCategoryItemsParams(Long categoryId, long clickedProductId) {
        this.categoryId = categoryId;
        this.clickedProductId = clickedProductId;
    }

    public final Long getCategoryId() {
        return this.categoryId;
    }

    public final long getClickedProductId() {
        return this.clickedProductId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroceryCategoryItemsParams)) return false;
        GroceryCategoryItemsParams groceryCategoryItemsParams = (GroceryCategoryItemsParams) other;
        // areEqual lets two null category ids compare as equal.
        if (!Intrinsics.areEqual(this.categoryId, groceryCategoryItemsParams.categoryId)) return false;
        return this.clickedProductId == groceryCategoryItemsParams.clickedProductId;
    }

    public int hashCode() {
        Long category = this.categoryId;
        // A null category counts as 0; for example, category 3 with product 42 gives 3*31 + 42 =
        // 135, and a null category with product 42 gives 42.
        return Long.hashCode(this.clickedProductId) + ((category == null ? 0 : category.hashCode()) * 31);
    }

    public String toString() {
        return "GroceryCategoryItemsParams(categoryId=" + this.categoryId + ", clickedProductId=" + this.clickedProductId + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Long category = this.categoryId;
        // A leading 0/1 flag marks whether the nullable category id follows
        if (category == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(category.longValue());
        }
        parcel.writeLong(this.clickedProductId);
    }

    public static final class GroceryCategoryItemsParamsCreator implements Parcelable.Creator<GroceryCategoryItemsParams> {
        @Override
        public final GroceryCategoryItemsParams createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the flag and any category are read before
            // the product id, matching the write order; a flag of 0 reads no long for the
            // category.
            return new GroceryCategoryItemsParams(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readLong());
        }

        @Override
        public final GroceryCategoryItemsParams[] newArray(int size) {
            return new GroceryCategoryItemsParams[size];
        }
    }
}
