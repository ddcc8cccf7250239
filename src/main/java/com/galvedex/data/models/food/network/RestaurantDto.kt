package com.galvedex.data.models.food.network

import android.os.Parcelable
import com.galvedex.data.models.common.ImageDto
import kotlinx.parcelize.Parcelize
import org.threeten.bp.ZonedDateTime
import com.google.gson.annotations.SerializedName

/**
 * A restaurant, or a grocery shop, as the lists, the details and the cart send it. The is* flags
 * arrive as Int flags (1 = yes), not Booleans; every field may be null when its key is missing.
 * distance is in metres.
 */
@Parcelize
data class RestaurantDto(
    @field:SerializedName("id")
    val id: Long? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("image")
    val image: ImageDto? = null,
    @field:SerializedName("address")
    val address: String? = null,
    @field:SerializedName("cuisines")
    val cuisines: String? = null,
    @field:SerializedName("serviceType")
    val serviceType: Int? = null,
    @field:SerializedName("orderType")
    val orderType: Int? = null,
    @field:SerializedName("currencyCode")
    val currencyCode: String? = null,
    @field:SerializedName("costForTwo")
    val costForTwo: Double? = null,
    @field:SerializedName("minimumOrder")
    val minimumOrder: Double? = null,
    @field:SerializedName("deliveryTime")
    val deliveryTimeInMinutes: Int? = null,
    @field:SerializedName("averageRating")
    val averageRating: Double? = null,
    @field:SerializedName("distance")
    val distance: Double? = null,
    @field:SerializedName("deliveryZoneName")
    val deliveryZoneName: String? = null,
    @field:SerializedName("offerPercentage")
    val offerPercentage: Int? = null,
    @field:SerializedName("promoText")
    val promoText: String? = null,
    @field:SerializedName("latitude")
    val latitude: Double? = null,
    @field:SerializedName("longitude")
    val longitude: Double? = null,
    @field:SerializedName("countryCode")
    val countryCode: Int? = null,
    @field:SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @field:SerializedName("isOpen")
    val isOpen: Int? = null,
    @field:SerializedName("isDelivering")
    val isDelivering: Int? = null,
    @field:SerializedName("isTemporaryClosed")
    val isTemporaryClosed: Int? = null,
    @field:SerializedName("isOutOfRegion")
    val isOutOfRegion: Int? = null,
    @field:SerializedName("nextOpenAt")
    val nextOpenAt: ZonedDateTime? = null,
    @field:SerializedName("isNew")
    val isNew: Int? = null,
    @field:SerializedName("isFavorite")
    val isFavorite: Int? = null,
    @field:SerializedName("showVegOnly")
    val showVegOnly: Int? = null
) : Parcelable {
    /**
     * Open, delivering and not temporarily closed; a null flag counts as no.
     */
    val isOpenAllCases: Boolean
        get() = isOpen == 1 && isDelivering == 1 && isTemporaryClosed != 1

    /**
     * Orders can go to it now: open in all cases and inside the delivery region.
     */
    val isValidForDelivery: Boolean
        get() = isOpenAllCases && isOutOfRegion != 1
}
