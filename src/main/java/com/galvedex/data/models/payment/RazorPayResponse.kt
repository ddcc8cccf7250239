/*
 * Holds an order record that Gson maps from JSON, with amounts, currency, id, status and attempt
 * count, and lets it travel in an Android Parcel. writeToParcel emits the fields in declaration
 * order. Each nullable number comes after an int flag, while strings are written directly because
 * a Parcel string can hold null. CREATOR.createFromParcel reads them back in the same sequence.
 * InitiatePaymentResponse reads this object from inside its own parcel data, so a mismatch in the
 * order here misreads every field that follows.
 */
package com.galvedex.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RazorPayResponse (
    @SerializedName("merchantId")
    val keyId: String? = null,
    @SerializedName("orderId")
    val orderId: Long? = null,
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("amount_paid")
    val amountPaid: Long? = null,
    @SerializedName("amount_due")
    val amountDue: Long? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("attempts")
    val attempts: Int? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // keyId is written first. Its JSON key is merchantId.
        dest.writeString(keyId)
        // Nullable numbers are preceded by a presence flag (0 = null, 1 = present)
        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(orderId)
        }
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(amount)
        }
        if (amountPaid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(amountPaid)
        }
        if (amountDue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(amountDue)
        }
        // Both branches write the same call, and readString returns null for a null string, so
        // currency, id and status need no flag.
        if (currency == null) {
            dest.writeString(null)
        } else {
            dest.writeString(currency)
        }
        if (id == null) {
            dest.writeString(null)
        } else {
            dest.writeString(id)
        }
        if (status == null) {
            dest.writeString(null)
        } else {
            dest.writeString(status)
        }
        // attempts is an Int, so it is written with writeInt after its flag. For example, attempts
        // 3 writes int 1, int 3, while null writes only int 0.
        if (attempts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(attempts)
        }
    }

    companion object CREATOR : Parcelable.Creator<RazorPayResponse> {
        /**
         * Each flagged read takes the int first and reads the value only if the flag is not 0. For
         * example, the ints 0, 1, 500 give orderId null and amount 500.
         */
        override fun createFromParcel(parcel: Parcel): RazorPayResponse {
            return RazorPayResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Used by Parcel to size arrays of RazorPayResponse. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<RazorPayResponse?> {
            return arrayOfNulls(size)
        }
    }
}
