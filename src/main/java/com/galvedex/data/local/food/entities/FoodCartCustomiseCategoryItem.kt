/*
 * Wraps a list of customise items so the list can travel in an Android Parcel, stored as an item
 * count followed by each item's own fields.
 */
package com.galvedex.data.local.food.entities

import android.os.Parcel
import android.os.Parcelable

data class FoodCartCustomiseCategoryItem(
    val items: List<FoodCartCustomiseItem>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many items to read back, and the two
        // methods must keep this same order.
        out.writeInt(items.size)
        items.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<FoodCartCustomiseCategoryItem> {
        override fun createFromParcel(input: Parcel): FoodCartCustomiseCategoryItem {
            val itemsCount = input.readInt()
            val items = mutableListOf<FoodCartCustomiseItem>()
            repeat(itemsCount) {
                items.add(FoodCartCustomiseItem.createFromParcel(input))
            }
            return FoodCartCustomiseCategoryItem(
                items = items,
            )
        }

        override fun newArray(size: Int): Array<FoodCartCustomiseCategoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
