/*
 * Generic envelope holding an optional message, error text and typed payload.
 */
package com.galvedex.data.models.common

data class ApiResponse<T>(
    val message: String?,
    val error: String?,
    val data: T?
)
