/*
 * Carries the keyId value that Gson reads from the JSON.
 */
package com.galvedex.data.models.payment

import com.google.gson.annotations.SerializedName

data class RazorPayDetails(
    @SerializedName("keyId")
    val keyId: String? = null,
)
