/*
 * Carries phone-based login details, sent as JSON through Gson and passed between Android
 * components as a Parcelable. The Creator reads the five fields in the same order that
 * writeToParcel writes them.
 */
package com.galvedex.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoginRequest(
  @SerializedName("countryCode")
  val countryCode: Int,
  @SerializedName("phoneNumber")
  val phoneNumber: String,
  @SerializedName("verificationCode")
  val verificationCode: String? = null,
  @SerializedName("deviceToken")
  val fcmToken: String? = null,
  @SerializedName("password")
  val password: String? = null
) : Parcelable {
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoginRequest> = Creator()
  }
  
  class Creator : Parcelable.Creator<LoginRequest> {
    override fun createFromParcel(parcel: Parcel): LoginRequest =
      LoginRequest(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
      )
    
    override fun newArray(size: Int): Array<LoginRequest?> = arrayOfNulls(size)
  }
  
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeInt(countryCode)
      writeString(phoneNumber)
      writeString(verificationCode)
      writeString(fcmToken)
      writeString(password)
    }
  }
  
  override fun describeContents(): Int = 0
}
