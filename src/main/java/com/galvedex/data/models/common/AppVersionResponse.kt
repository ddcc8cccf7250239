/*
 * Holds two Android version thresholds read by Gson; either one stays null when missing.
 */
package com.galvedex.data.models.common

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("androidCriticalVersion") val androidCriticalVersion: Int? = null,
    @SerializedName("androidNormalVersion") val androidNormalVersion: Int? = null,
)
