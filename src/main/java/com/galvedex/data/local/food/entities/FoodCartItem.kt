/*
 * Writes a cart line into an Android Parcel and rebuilds it, passing the variant and each
 * customise category through their own parcel methods. Both directions must follow the same
 * sequence: id, price, quantity, a variant flag with the variant, a category count with the
 * categories, then the suggestion.
 */
package com.galvedex.data.local.food.entities

import android.os.Parcel
import android.os.Parcelable

data class FoodCartItem(
    val id: Long,
    val price: Double,
    var quantity: Int,
    val variant: FoodCartVariant? = null,
    val customiseCategories: List<FoodCartCustomiseCategoryItem> = mutableListOf(),
    var suggestion: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeDouble(price)
        out.writeInt(quantity)
        // A 0 or 1 flag marks whether variant fields follow, because a null variant cannot be
        // written through the variant's own method.
        if (variant == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            variant.writeToParcel(out, flags)
        }
        out.writeInt(customiseCategories.size)
        customiseCategories.forEach {
            it.writeToParcel(out, flags)
        }
        // The suggestion is written even when null, since writeString accepts null and readString
        // returns it as null.
        out.writeString(suggestion)
    }

    companion object CREATOR : Parcelable.Creator<FoodCartItem> {
        override fun createFromParcel(input: Parcel): FoodCartItem {
            val id = input.readLong()
            val price = input.readDouble()
            val quantity = input.readInt()
            // A flag of 0 gives no variant, and any other value reads variant fields, so the 1
            // written above round-trips to the stored variant.
            val variant = if (input.readInt() == 0) null else FoodCartVariant.createFromParcel(input)
            val categories = mutableListOf<FoodCartCustomiseCategoryItem>()
            val categoriesCount = input.readInt()
            repeat(categoriesCount) {
                categories.add(FoodCartCustomiseCategoryItem.createFromParcel(input))
            }
            val suggestion = input.readString()
            return FoodCartItem(
                id = id,
                price = price,
                quantity = quantity,
                variant = variant,
                customiseCategories = categories,
                suggestion = suggestion
            )
        }

        override fun newArray(size: Int): Array<FoodCartItem?> {
            return arrayOfNulls(size)
        }
    }
}
