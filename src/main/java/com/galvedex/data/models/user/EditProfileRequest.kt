package com.galvedex.data.models.user

import y7.c_2

/**
 * Both fields default to null, so either can be left out.
 */
data class EditProfileRequest(
    @c_2("profileImageId")
    val profileImageId: Long? = null,
    @c_2("fullName")
    val fullName: String? = null
)
