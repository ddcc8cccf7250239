/*
 * Holds one customisation option for a menu item: its prices, veg flag, name, currency, stock,
 * chosen quantity, id and selection state. It can move through an Android Parcel. Stock, quantity
 * and selection are vars, so they can change after parsing. The writer and the reader share one
 * field order: price, finalPrice, isVeg, name, currencyCode, availableQuantity, quantity, id,
 * isSelected. Each nullable number is preceded by an int flag.
 */
package com.galvedex.data.models.food.network.restaurantdetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MenuItemCustomiseDto(
    @SerializedName("price")     val price: Double? = null,
    @SerializedName("finalPrice")val finalPrice: Double? = null,
    @SerializedName("isVeg")     val isVeg: Int? = null,
    @SerializedName("name")      val name: String? = null,
    @SerializedName("currencyCode") val currencyCode: String? = null,
    @SerializedName("itemQuantity") var availableQuantity: Int? = null,
    @SerializedName("quantity")  var quantity: Int? = null,
    @SerializedName("id")        val id : Long?       = null,
    @SerializedName("isSelected") var isSelected: Int?    = null
) : Parcelable {

    // Nullable values are written with a leading presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable property is copied to a local so the null check can smart-cast it before
        // writing.
        val price = this.price
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        val finalPrice = this.finalPrice
        if (finalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(finalPrice)
        }
        val isVeg = this.isVeg
        if (isVeg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isVeg)
        }
        // Strings get no presence flag because Parcel.writeString accepts null and readString
        // returns it.
        parcel.writeString(name)
        parcel.writeString(currencyCode)
        val availableQuantity = this.availableQuantity
        if (availableQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(availableQuantity)
        }
        val quantity = this.quantity
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Id is the only Long, so it must be read back with readLong, not readInt.
            parcel.writeLong(id)
        }
        val isSelected = this.isSelected
        if (isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isSelected)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MenuItemCustomiseDto> {
        override fun createFromParcel(parcel: Parcel): MenuItemCustomiseDto {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value. For example, a null price consumes one int (0), and the next int read is
            // finalPrice's flag.
            return MenuItemCustomiseDto(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MenuItemCustomiseDto?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * A missing stock count counts as zero. So null or 0 gives false, and 1 or more gives true.
     */
    fun isQuantityAvailable() = (availableQuantity ?: 0) > 0
}
