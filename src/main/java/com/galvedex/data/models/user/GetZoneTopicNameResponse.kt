package com.galvedex.data.models.user

import y7.c_2

/**
 * topicName defaults to null; check it before using.
 */
data class GetZoneTopicNameResponse(
    @c_2("topicName")
    val topicName: String? = null,
)
