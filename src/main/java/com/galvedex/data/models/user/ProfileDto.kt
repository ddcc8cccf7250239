package com.galvedex.data.models.user

import com.galvedex.data.models.common.ImageDto
import y7.c_2

data class ProfileDto(
    @c_2("token")
    val accessToken: String?,
    @c_2("email")
    val email: String?,
    @c_2("fullName")
    val fullName: String?,
    @c_2("countryCode")
    val countryCode: Int?,
    @c_2("showChangePassword") val showChangePassword: Int?,
    @c_2("inboxCount") val inboxCount: Int?,
    @c_2("phoneNumber") val phoneNumber: String?,
    @c_2("image") val image: ImageDto?,
    @c_2("address") var addresses: List<DeliveryAddressDto>?,
    @c_2("isGuest") val isGuest: Boolean?
) {
  /**
   * First address with selected set; null when addresses is null, empty, or none is selected.
   */
  val selectedAddress: DeliveryAddressDto?
    get() = addresses?.find { it.selected }
}
