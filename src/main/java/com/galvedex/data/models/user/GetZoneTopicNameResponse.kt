/*
 * Gson reply carrying an optional topic name string.
 */
package com.galvedex.data.models.user

import com.google.gson.annotations.SerializedName

data class GetZoneTopicNameResponse(
    @SerializedName("topicName")
    val topicName: String? = null,
)
