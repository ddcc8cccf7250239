package com.galvedex.data.models.food.network.restaurantdetails

import ak.a_2
import android.os.Parcelable
import com.galvedex.data.models.common.ImageDto
import kotlinx.parcelize.Parcelize
import qj.t_2
import y7.c_2

@Parcelize
data class MenuItemDto constructor(
    @field:c_2("variants")
    val variants: MenuItemCustomiseCategoryDto? = null,
    @field:c_2("atributes")
    val customiseCategories: List<MenuItemCustomiseCategoryDto>? = null,
    @field:c_2("itemName")
    val name: String? = null,
    @field:c_2("variantName")
    val variantName: String? = null,
    @field:c_2("isVeg")
    val isVeg: Int? = null,
    @field:c_2("isBogo")
    val isBogo: Int? = null,
    @field:c_2("isItemCustom")
    val isCustomisable: Int? = null,
    @field:c_2("currencyCode")
    val currencyCode: String? = null,
    @field:c_2("price")
    val price: Double? = null,
    @field:c_2("finalPrice")
    val finalPrice: Double? = null,
    @field:c_2("cartPrice")
    val cartPrice: Double? = null,
    @field:c_2("id")
    val id: Long? = null,
    @field:c_2("availability")
    val isAvailable: Int? = null,
    @field:c_2("isCategoryAvailable")
    val isCategoryAvailable: Int? = null,
    @field:c_2("itemDescription")
    val description: String? = null,
    @field:c_2("suggestion")
    val suggestion: String? = null,
    @field:c_2("isFavorite")
    var isFavorite: Int? = null,
    @field:c_2("categoryName")
    val categoryName: String? = null,
    @field:c_2("nextAvailableOn")
    val nextAvailableOn: t_2? = null,
    @field:c_2("image")
    val image: ImageDto? = null,
    @field:c_2("itemQuantity")
    var availableQuantity: Int? = null,
    @field:c_2("quantity")
    var quantity: Int? = 0
) : Parcelable {
    fun getDisplayedVariantName(): String {
        return if (isCustomisable == 1) getSelectedVariant()?.name.orEmpty() else variantName.orEmpty()
    }

    fun getSelectedVariant(): MenuItemCustomiseDto? {
        // If several variants are flagged selected, the first in list order wins.
        return variants?.items?.find { it.isSelected == 1 }
    }

    fun removeProductAndVariantQuantity() {
        quantity = 0
        variants?.items?.forEach {
            it.quantity = 0
        }
    }

    fun removeProductAndVariantAvailability() {
        availableQuantity = 0
        variants?.items?.forEach { variant ->
            variant.availableQuantity = 0
        }
    }

    fun getValidAvailableQuantity(): Int {
        return if (isCategoryAndProductAvailable()) {
            // Only an exact 0 takes the product path. A null flag falls to the variant branch, and
            // with no variant list that yields Int.MAX_VALUE.
            if (isCustomisable == 0) {
                availableQuantity ?: 0
            } else {
                if (allVariantUnavailable()) {
                    0
                } else {
                    // A customisable item with at least one variant in stock gets no cap at this
                    // level, so Int.MAX_VALUE stands for "unlimited".
                    Int.MAX_VALUE
                }
            }
        } else {
            0
        }
    }

    fun getValidNextAvailableDateTime(): t_2? {
        // A null or non-1 flag counts as unavailable, so nextAvailableOn is returned.
        return if (isAvailable == 1) {
            null
        } else {
            nextAvailableOn
        }
    }

    fun isQuantityAvailable(): Boolean {
        // With no variant list, a customisable item reports no quantity available.
        return if (isCustomisable == 1) {
            variants?.items?.any {
                it.isQuantityAvailable()
            } ?: false
        } else {
            isProductQuantityAvailable()
        }
    }

    // Without any variant list this reports false, not true
    fun allVariantUnavailable(): Boolean {
        a_2.h("allVariantUnavailable ---- ${variants?.items}")
        return variants?.items?.all {
            !it.isQuantityAvailable()
        } ?: false
    }

    fun getAddedQuantity(): Int {
        return if (isCustomisable == 1) {
            variants?.items?.sumBy {
                it.quantity ?: 0
            }
        } else {
            // The trailing `?: 0` covers both branches, e.g. a null variant list or a null
            // quantity. Variant quantities 2, null, 3 sum to 5.
            quantity
        } ?: 0
    }

    fun isProductQuantityAvailable(): Boolean {
        return (availableQuantity ?: 0) > 0
    }

    private fun isCategoryAndProductAvailable(): Boolean {
        return isCategoryAvailable == 1 && isAvailable == 1
    }
}
