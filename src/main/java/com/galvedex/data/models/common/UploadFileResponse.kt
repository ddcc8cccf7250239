package com.galvedex.data.models.common

import com.google.gson.annotations.SerializedName

/**
 * The stored file; its id is what a later request refers to it by.
 */
data class UploadFileResponse(
    @SerializedName("id") val id: Long? = null,
)
