/*
 * Holds one restaurant menu item as parsed from JSON by Gson and passed between Android components
 * as a Parcelable, with its yes/no flags carried as Ints where 1 means true. A customisable item
 * takes its selected variant, stock and added quantity from the variants list, and any other item
 * uses its own quantity fields. The two remove methods change those fields in place, so later
 * availability and quantity checks read the zeroed values.
 */
package com.galvedex.data.models.food.network.restaurantdetails

import timber.log.Timber
import android.os.Parcelable
import com.galvedex.data.models.common.ImageDto
import kotlinx.parcelize.Parcelize
import org.threeten.bp.ZonedDateTime
import com.google.gson.annotations.SerializedName

@Parcelize
data class MenuItemDto constructor(
    @field:SerializedName("variants")
    val variants: MenuItemCustomiseCategoryDto? = null,
    @field:SerializedName("atributes")
    val customiseCategories: List<MenuItemCustomiseCategoryDto>? = null,
    @field:SerializedName("itemName")
    val name: String? = null,
    @field:SerializedName("variantName")
    val variantName: String? = null,
    @field:SerializedName("isVeg")
    val isVeg: Int? = null,
    @field:SerializedName("isBogo")
    val isBogo: Int? = null,
    @field:SerializedName("isItemCustom")
    val isCustomisable: Int? = null,
    @field:SerializedName("currencyCode")
    val currencyCode: String? = null,
    @field:SerializedName("price")
    val price: Double? = null,
    @field:SerializedName("finalPrice")
    val finalPrice: Double? = null,
    @field:SerializedName("cartPrice")
    val cartPrice: Double? = null,
    @field:SerializedName("id")
    val id: Long? = null,
    @field:SerializedName("availability")
    val isAvailable: Int? = null,
    @field:SerializedName("isCategoryAvailable")
    val isCategoryAvailable: Int? = null,
    @field:SerializedName("itemDescription")
    val description: String? = null,
    @field:SerializedName("suggestion")
    val suggestion: String? = null,
    @field:SerializedName("isFavorite")
    var isFavorite: Int? = null,
    @field:SerializedName("categoryName")
    val categoryName: String? = null,
    @field:SerializedName("nextAvailableOn")
    val nextAvailableOn: ZonedDateTime? = null,
    @field:SerializedName("image")
    val image: ImageDto? = null,
    @field:SerializedName("itemQuantity")
    var availableQuantity: Int? = null,
    @field:SerializedName("quantity")
    var quantity: Int? = 0
) : Parcelable {
    fun getDisplayedVariantName(): String {
        // For example, a customisable item whose selected variant is named "Large" shows "Large",
        // and shows an empty string when no variant is selected.
        return if (isCustomisable == 1) getSelectedVariant()?.name.orEmpty() else variantName.orEmpty()
    }

    fun getSelectedVariant(): MenuItemCustomiseDto? {
        // If several variants have isSelected set to 1, the first one in list order is returned.
        return variants?.items?.find { it.isSelected == 1 }
    }

    fun removeProductAndVariantQuantity() {
        // Both levels are zeroed so getAddedQuantity returns 0 whichever branch the item takes.
        quantity = 0
        variants?.items?.forEach {
            it.quantity = 0
        }
    }

    fun removeProductAndVariantAvailability() {
        // After this, isProductQuantityAvailable is false and getValidAvailableQuantity returns 0
        // for a non-customisable item.
        availableQuantity = 0
        variants?.items?.forEach { variant ->
            variant.availableQuantity = 0
        }
    }

    fun getValidAvailableQuantity(): Int {
        return if (isCategoryAndProductAvailable()) {
            // Only an isCustomisable of exactly 0 takes this branch, so a null flag goes to the
            // variant branch here but to the product branch in the other methods.
            if (isCustomisable == 0) {
                availableQuantity ?: 0
            } else {
                if (allVariantUnavailable()) {
                    0
                } else {
                    // This means the item sets no cap of its own: an available customisable item
                    // with at least one variant in stock returns Int.MAX_VALUE.
                    Int.MAX_VALUE
                }
            }
        } else {
            0
        }
    }

    fun getValidNextAvailableDateTime(): ZonedDateTime? {
        // Only an explicit 1 hides the date, so a null or 0 flag returns nextAvailableOn.
        return if (isAvailable == 1) {
            null
        } else {
            nextAvailableOn
        }
    }

    fun isQuantityAvailable(): Boolean {
        return if (isCustomisable == 1) {
            // A customisable item is in stock if any one variant is, and a null list counts as not
            // in stock.
            variants?.items?.any {
                it.isQuantityAvailable()
            } ?: false
        } else {
            isProductQuantityAvailable()
        }
    }

    // Without any variant list this reports false, not true
    fun allVariantUnavailable(): Boolean {
        // Logs the whole variant list at error level on every call.
        Timber.e("allVariantUnavailable ---- ${variants?.items}")
        return variants?.items?.all {
            !it.isQuantityAvailable()
        } ?: false
    }

    fun getAddedQuantity(): Int {
        return if (isCustomisable == 1) {
            // For example, variant quantities of 2, null and 1 add up to 3, and a null list or
            // quantity falls through to the trailing 0.
            variants?.items?.sumBy {
                it.quantity ?: 0
            }
        } else {
            quantity
        } ?: 0
    }

    fun isProductQuantityAvailable(): Boolean {
        // A null stock count is read as 0, so only a positive count counts as available.
        return (availableQuantity ?: 0) > 0
    }

    private fun isCategoryAndProductAvailable(): Boolean {
        // Both flags must be exactly 1, so a null in either one makes the item unavailable.
        return isCategoryAvailable == 1 && isAvailable == 1
    }
}
