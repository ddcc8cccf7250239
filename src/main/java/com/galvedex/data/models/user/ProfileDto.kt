/*
 * Gson-decoded user profile holding the token, contact details and delivery addresses.
 */
package com.galvedex.data.models.user

import com.galvedex.data.models.common.ImageDto
import com.google.gson.annotations.SerializedName

data class ProfileDto(
    @SerializedName("token")
    val accessToken: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("fullName")
    val fullName: String?,
    @SerializedName("countryCode")
    val countryCode: Int?,
    @SerializedName("showChangePassword") val showChangePassword: Int?,
    @SerializedName("inboxCount") val inboxCount: Int?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("image") val image: ImageDto?,
    @SerializedName("address") var addresses: List<DeliveryAddressDto>?,
    @SerializedName("isGuest") val isGuest: Boolean?
) {
  /**
   * Recomputed on each access from addresses: the first entry whose selected is true, or null when
   * addresses is null or no entry is selected.
   */
  val selectedAddress: DeliveryAddressDto?
    get() = addresses?.find { it.selected }
}
