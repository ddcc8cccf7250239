/*
 * Holds a driver's image, name, country code, coordinates, phone number and status as read from
 * JSON by Gson, with every field nullable and defaulting to null. It is flattened into an Android
 * Parcel by hand. writeToParcel writes the fields in declaration order and
 * Creator.createFromParcel reads them back in that same order, so any added, removed or reordered
 * field must change both together. Strings go through writeString, which carries null itself,
 * while other nullable values get an int presence flag first.
 */
package com.galvedex.data.models.food.network

import android.os.Parcel
import android.os.Parcelable
import com.galvedex.data.models.common.ImageDto
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

/**
 * The pickupStatus property is filled from the JSON key "status", not from a key of its own name.
 */
data class DriverDto(
    @SerializedName("image")
    val image: ImageDto? = null,

    @SerializedName("fullName")
    val fullName: String? = null,

    @SerializedName("countryCode")
    val countryCode: String? = null,

    @SerializedName("latitude")
    val latitude: Double? = null,

    @SerializedName("longitude")
    val longitude: Double? = null,

    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,

    @SerializedName("status")
    val pickupStatus: Int? = null

) : Parcelable {

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The image is written inline through its own writeToParcel with no class name, so the
            // reader must call ImageDto's creator directly.
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(fullName)
        parcel.writeString(countryCode)
        // For example, latitude 12.5 writes 1 then 12.5, while null writes only 0, so the reader
        // must check the flag before reading a double.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(phoneNumber)
        // The flag keeps a null status apart from every real int value, including 0.
        if (pickupStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pickupStatus)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverDto> = Creator()
    }

    class Creator : Parcelable.Creator<DriverDto> {
        override fun createFromParcel(parcel: Parcel): DriverDto {
            // The constructor arguments are read in parameter order, which matches the write order
            // exactly.
            return DriverDto(
                if (parcel.readInt() == 0) null else parcelableCreator<ImageDto>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DriverDto?> {
            return arrayOfNulls(size)
        }
    }
}
