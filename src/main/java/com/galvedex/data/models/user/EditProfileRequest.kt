/*
 * Gson body for profile edits; both fields are optional and default to null.
 */
package com.galvedex.data.models.user

import com.google.gson.annotations.SerializedName

data class EditProfileRequest(
    @SerializedName("profileImageId")
    val profileImageId: Long? = null,
    @SerializedName("fullName")
    val fullName: String? = null
)
