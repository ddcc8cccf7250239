/*
 * Carries one customise option's id, price and name through an Android Parcel, writing and reading
 * the three fields in the same fixed order.
 */
package com.galvedex.data.local.food.entities

import android.os.Parcel
import android.os.Parcelable

data class FoodCartCustomiseItem(
    val id: Long,
    val price: Double,
    val name: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeDouble(price)
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FoodCartCustomiseItem> {
        /**
         * Fields are read back in the order writeToParcel wrote them, and a null name makes the !!
         * throw.
         */
        override fun createFromParcel(input: Parcel): FoodCartCustomiseItem {
            return FoodCartCustomiseItem(
                id = input.readLong(),
                price = input.readDouble(),
                name = input.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<FoodCartCustomiseItem?> {
            return arrayOfNulls(size)
        }
    }
}
