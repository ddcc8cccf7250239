/*
 * Describes one cart line from JSON: an item id, an optional variant, a quantity, optional
 * customisation item ids and an optional suggestion. The class writes itself to an Android Parcel
 * by hand. writeToParcel and Creator.createFromParcel must keep the same field order. id and
 * quantity are non-null and are written without presence flags.
 */
package com.galvedex.data.models.food.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetCartItemDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("varientId")
    val variantId: Long?,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("custItem")
    val customiseItemIds: List<Long>?,
    @SerializedName("suggestion")
    val suggestion: String?,
) : Parcelable {

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        if (variantId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(variantId)
        }
        parcel.writeInt(quantity)
        // The list is written as a flag, a count, then each long. For example, [5, 9] writes 1, 2,
        // 5, 9; an empty list writes 1, 0; null writes only 0.
        if (customiseItemIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customiseItemIds.size)
            for (itemId in customiseItemIds) {
                parcel.writeLong(itemId)
            }
        }
        parcel.writeString(suggestion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCartItemDto> = Creator()
    }

    class Creator : Parcelable.Creator<GetCartItemDto> {
        override fun createFromParcel(parcel: Parcel): GetCartItemDto {
            val id = parcel.readLong()
            val variantId = if (parcel.readInt() == 0) null else parcel.readLong()
            val quantity = parcel.readInt()
            var customiseItemIds: ArrayList<Long>? = null
            // Any nonzero flag counts as present, so an empty list comes back empty, not null.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<Long>(size)
                repeat(size) {
                    list.add(parcel.readLong())
                }
                customiseItemIds = list
            }
            val suggestion = parcel.readString()
            return GetCartItemDto(id, variantId, quantity, customiseItemIds, suggestion)
        }

        override fun newArray(size: Int): Array<GetCartItemDto?> {
            return arrayOfNulls(size)
        }
    }
}
