/*
 * Gson request body that saves a cart, naming the shop, its items, a service type and a name.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class SaveCartRequest(
    @SerializedName("shopId")
    val shopId: Long,
    @SerializedName("items")
    val items : List<GetCartItemDto>,
    @SerializedName("serviceType")
    val serviceType: Int,
    @SerializedName("name")
    val name : String
)
