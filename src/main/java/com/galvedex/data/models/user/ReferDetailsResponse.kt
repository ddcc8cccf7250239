/*
 * Gson-decoded referral details: the display title and message, the text to share, and the
 * referral code.
 */
package com.galvedex.data.models.user

import com.google.gson.annotations.SerializedName

data class ReferDetailsResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("shareText")
    val shareText: String? = null,
    @SerializedName("referralCode")
    val referralCode: String? = null
)
