/*
 * Describes a group of customisation options for a menu item, with a min/max selection range, and
 * moves it through an Android Parcel. createFromParcel must read fields in exactly the order
 * writeToParcel writes them: name, items, min, max, then the variant flag. Each option inside is
 * written and read by MenuItemCustomiseDto, so that class's layout must also stay in step with
 * this one.
 */
package com.galvedex.data.models.food.network.restaurantdetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MenuItemCustomiseCategoryDto(
    @SerializedName("name")        val name: String? = null,
    @SerializedName("itemCustom")  val items: List<MenuItemCustomiseDto>? = null,
    @SerializedName("minRange")    val minRequired: Int? = null,
    @SerializedName("maxRange")    val maxRequired: Int? = null,
    val isVariant: Boolean = false
) : Parcelable {

    // Nullable values are written with a leading presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Copied to a local so the null check smart-casts the property.
        val items = this.items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the options so the reader knows how many to read. For
            // example, two options write 1, then 2, then two option records.
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
        val minRequired = this.minRequired
        if (minRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minRequired)
        }
        val maxRequired = this.maxRequired
        if (maxRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxRequired)
        }
        // Stored as an int, which the reader turns back into a boolean with != 0.
        parcel.writeInt(if (isVariant) 1 else 0)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MenuItemCustomiseCategoryDto> {
        override fun createFromParcel(parcel: Parcel): MenuItemCustomiseCategoryDto {
            val name = parcel.readString()
            // A zero flag means no count or options follow, and items stays null. This is
            // different from an empty list, which has flag 1 and count 0.
            val items = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<MenuItemCustomiseDto>(size)
                for (index in 0 until size) {
                    list.add(MenuItemCustomiseDto.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // The flag is read first and the value only when the flag is nonzero, mirroring the
            // writer.
            val minRequired = if (parcel.readInt() == 0) null else parcel.readInt()
            val maxRequired = if (parcel.readInt() == 0) null else parcel.readInt()
            val isVariant = parcel.readInt() != 0
            return MenuItemCustomiseCategoryDto(name, items, minRequired, maxRequired, isVariant)
        }

        override fun newArray(size: Int): Array<MenuItemCustomiseCategoryDto?> {
            return arrayOfNulls(size)
        }
    }
}
