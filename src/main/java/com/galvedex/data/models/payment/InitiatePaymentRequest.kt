/*
 * Describes an order payment request that is sent as JSON through its SerializedName keys and is
 * also passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel form a pair that must handle the fields in exactly the same order and
 * with the same types, because a Parcel stores no field names. Nullable numbers travel as a 0/1
 * presence flag followed by the value, and the cart items travel as a count followed by each item.
 */
package com.galvedex.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galvedex.data.models.food.network.GetCartItemDto

data class InitiatePaymentRequest(
    @SerializedName("addressId")
    val addressId: Long,
    @SerializedName("shopId")
    val shopId: Long,
    @SerializedName("paymentType")
    val paymentMethod: Int,
    @SerializedName("items")
    val items: List<GetCartItemDto>,
    @SerializedName("promoCode")
    val promoCode: Long? = null,
    @SerializedName("scheduleStart")
    val scheduleOrderStartDateTime: String? = null,
    @SerializedName("scheduleEnd")
    val scheduleOrderEndDateTime: String? = null,
    @SerializedName("riderSuggestion")
    val riderSuggestion: String? = null,
    @SerializedName("couponCode")
    val couponCode: String? = null,
    @SerializedName("merchantReference")
    val merchantReference: String? = null,
    @SerializedName("useWallet")
    val useWallet: Int,
    @SerializedName("pickupType")
    val orderType: Int? = null,
    @SerializedName("userLatitude")
    val latitude: Double,
    @SerializedName("userLongitude")
    val longitude: Double,
) : Parcelable {

    /**
     * Zero means the contents carry no file descriptors that need special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(addressId)
            writeLong(shopId)
            writeInt(paymentMethod)
            // The count goes first so that createFromParcel knows how many items to read back.
            writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
            // A nullable Long cannot be written directly, so a flag comes before it: null writes 0
            // alone, while promoCode 42 writes 1 and then 42.
            if (promoCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(promoCode)
            }
            // writeString accepts null, so the string fields need no presence flag.
            writeString(scheduleOrderStartDateTime)
            writeString(scheduleOrderEndDateTime)
            writeString(riderSuggestion)
            writeString(couponCode)
            writeString(merchantReference)
            writeInt(useWallet)
            if (orderType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(orderType)
            }
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    class Creator : Parcelable.Creator<InitiatePaymentRequest> {
        /**
         * Arguments are positional and mirror the order in writeToParcel; swapping any two reads
         * shifts every field that follows.
         */
        override fun createFromParcel(source: Parcel): InitiatePaymentRequest =
            InitiatePaymentRequest(
                source.readLong(),
                source.readLong(),
                source.readInt(),
                ArrayList<GetCartItemDto>().apply {
                    repeat(source.readInt()) {
                        add(GetCartItemDto.CREATOR.createFromParcel(source))
                    }
                },
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readDouble(),
                source.readDouble(),
            )

        override fun newArray(size: Int): Array<InitiatePaymentRequest?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InitiatePaymentRequest> = Creator()
    }
}
