package com.galvedex.data.models.user

import y7.c_2

/**
 * Every field is nullable with a null default, so any may be missing.
 */
data class ReferDetailsResponse(
    @c_2("title")
    val title: String? = null,
    @c_2("message")
    val message: String? = null,
    @c_2("shareText")
    val shareText: String? = null,
    @c_2("referralCode")
    val referralCode: String? = null
)
