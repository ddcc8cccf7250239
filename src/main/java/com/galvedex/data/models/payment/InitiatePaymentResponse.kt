/*
 * Holds the payment-initiation reply that Gson fills from the JSON keys named in @SerializedName,
 * and lets it travel in an Android Parcel. writeToParcel writes the four strings first, then
 * orderId and the nested RazorPayResponse, each behind an int presence flag.
 * CREATOR.createFromParcel reads the same values back in the same order. The nested object goes
 * through RazorPayResponse's own parcel methods, so the field order in both classes has to stay
 * matched.
 */
package com.galvedex.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InitiatePaymentResponse(
    @SerializedName("merchantReference")
    val merchantReference: String? = null,
    @SerializedName("paymentSuccessUrl")
    val paymentSuccessUrl: String? = null,
    @SerializedName("paymentFailedUrl")
    val paymentFailedUrl: String? = null,
    @SerializedName("paymentGatewayUrl")
    val paymentGatewayUrl: String? = null,
    @SerializedName("orderId")
    val orderId: Long? = null,
    @SerializedName("razor_pay_order")
    val razorPayResponse: RazorPayResponse?= null,

): Parcelable{

    /**
     * The order written here is the only layout createFromParcel knows, so adding or moving a
     * field means changing both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(merchantReference)
        dest.writeString(paymentSuccessUrl)
        dest.writeString(paymentFailedUrl)
        dest.writeString(paymentGatewayUrl)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(orderId)
        }
        // For example, orderId 42 with no razorPayResponse writes int 1, long 42, int 0, and
        // nothing further.
        if (razorPayResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            razorPayResponse.writeToParcel(dest, flags)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InitiatePaymentResponse> {
        override fun createFromParcel(parcel: Parcel): InitiatePaymentResponse {
            // Arguments are positional, so each read must line up with the matching write in
            // writeToParcel.
            return InitiatePaymentResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else RazorPayResponse.createFromParcel(parcel)
            )
        }

        /**
         * Array slots start as null, which Parcel fills when it unpacks a list of these responses.
         */
        override fun newArray(size: Int): Array<InitiatePaymentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
