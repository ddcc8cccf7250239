/*
 * Carries sign-up input as a Parcelable that Gson maps to and from JSON under the annotated keys.
 */
package com.galvedex.data.models.user

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so a request can be built from partial input; fcmToken uses the JSON
 * key deviceToken.
 */
@Parcelize
data class SignUpRequest(
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("countryCode")
    val countryCode: Int? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("verificationCode")
    val verificationCode: String? = null,
    @SerializedName("deviceToken")
    val fcmToken: String? = null,
    @SerializedName("referralCode")
    val referralCode: String? = null,
) : Parcelable
