/*
 * Passes a product variant's id, name and price through an Android Parcel, and createFromParcel
 * reads them in the same order writeToParcel writes them.
 */
package com.galvedex.data.local.food.entities

import android.os.Parcel
import android.os.Parcelable

data class FoodCartVariant(
    val id: Long,
    val name: String,
    val price: Double,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeDouble(price)
    }

    companion object CREATOR : Parcelable.Creator<FoodCartVariant> {
        /**
         * A null name in the parcel makes the !! throw instead of building a variant without a
         * name.
         */
        override fun createFromParcel(input: Parcel): FoodCartVariant {
            return FoodCartVariant(
                id = input.readLong(),
                name = input.readString()!!,
                price = input.readDouble()
            )
        }

        override fun newArray(size: Int): Array<FoodCartVariant?> {
            return arrayOfNulls(size)
        }
    }
}
