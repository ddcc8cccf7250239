package com.galvedex.data.models.user

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import y7.c_2

/**
 * All fields default to null, so callers set only those they need; fcmToken is keyed as
 * deviceToken, not fcmToken.
 */
@Parcelize
data class SignUpRequest(
    @c_2("fullName")
    val fullName: String? = null,
    @c_2("email")
    val email: String? = null,
    @c_2("password")
    val password: String? = null,
    @c_2("countryCode")
    val countryCode: Int? = null,
    @c_2("phoneNumber")
    val phoneNumber: String? = null,
    @c_2("image")
    val image: String? = null,
    @c_2("verificationCode")
    val verificationCode: String? = null,
    @c_2("deviceToken")
    val fcmToken: String? = null,
    @c_2("referralCode")
    val referralCode: String? = null,
) : Parcelable
