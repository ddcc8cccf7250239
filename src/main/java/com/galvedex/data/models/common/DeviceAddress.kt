package com.galvedex.data.models.common

/**
 * Every field defaults to null, so a partial address, such as coordinates without any text fields,
 * is still valid.
 */
data class DeviceAddress(
    val fullAddress: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    // Zip Code
    val postalCode: String? = null,
    // US, IN, etc
    val countryCode: String? = null,
    // United States, India, etc
    val countryName: String? = null,
    // State, Province
    val adminArea: String? = null,
    // County
    val subAdminArea: String? = null,
    // Neighborhood, Community
    val subLocality: String? = null,
    // City, Suburb
    val locality: String? = null,
    // House number, building, institute name
    val premise: String? = null
)
