/*
 * Delivery address model that Gson fills from JSON and that writes itself to, and reads itself
 * from, an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order and the same 0/1 presence flags before nullable numbers, or every later field is
 * read out of place. The two display strings are worked out on each access from
 * smallestAddressField and secondaryAddressField, which have no @SerializedName and so use Gson's
 * default of the field name. selected is the only mutable field.
 */
package com.galvedex.data.models.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeliveryAddressDto(
  @SerializedName("id")
  val id: Long? = null,
  @SerializedName("address")
  val address: String? = null,
  @SerializedName("latitude")
  val latitude: Double? = null,
  @SerializedName("longitude")
  val longitude: Double? = null,
  @SerializedName("type")
  val type: String? = null,
  @SerializedName("houseNumber")
  val houseNumber: String? = null,
  @SerializedName("otherText")
  val otherText: String? = null,
  @SerializedName("buildingName")
  val landmark: String? = null,
  @SerializedName("flatNumber")
  val flatNumber: String? = null,
  val smallestAddressField: String? = null,
  val secondaryAddressField: String? = null,
  var selected: Boolean = false,
) : Parcelable {

  /**
   * Returns the first non-blank of secondaryAddressField and smallestAddressField, else address,
   * or "" if address is null; e.g. secondary " " and smallest "Flat 2" gives "Flat 2".
   */
  val secondaryAddress: String
    get() {
      return if (secondaryAddressField.isNullOrBlank().not()) {
        secondaryAddressField!!
      } else if (smallestAddressField.isNullOrBlank().not()) {
        smallestAddressField!!
      } else {
        address.orEmpty()
      }
    }

  /**
   * Uses smallestAddressField alone, giving "" when it is null or blank; unlike secondaryAddress
   * it never falls back to address.
   */
  val primaryAddress: String
    get() {
      return if (smallestAddressField.isNullOrBlank().not()) {
        smallestAddressField!!
      } else {
        ""
      }
    }

  /**
   * Each nullable number is written as a 0/1 flag, followed by the value only when the flag is 1;
   * strings are written directly because writeString accepts null.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (id == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(id)
    }
    parcel.writeString(address)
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
    parcel.writeString(type)
    parcel.writeString(houseNumber)
    parcel.writeString(otherText)
    parcel.writeString(landmark)
    parcel.writeString(flatNumber)
    parcel.writeString(smallestAddressField)
    parcel.writeString(secondaryAddressField)
    // The Boolean is stored as an int, and createFromParcel reads any non-zero value as true.
    parcel.writeInt(if (selected) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The constructor arguments below are positional, so their order must match writeToParcel
   * exactly.
   */
  companion object CREATOR : Parcelable.Creator<DeliveryAddressDto> {
    override fun createFromParcel(parcel: Parcel): DeliveryAddressDto {
      // Nullable numbers are preceded by a presence flag (0 = null)
      return DeliveryAddressDto(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
      )
    }

    override fun newArray(size: Int): Array<DeliveryAddressDto?> {
      return arrayOfNulls(size)
    }
  }
}
