/*
 * Question and answer pair with its id, parsed by Gson; each field may be null.
 */
package com.galvedex.data.models.food.network

import com.google.gson.annotations.SerializedName

data class FaqDto(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("question")
    val question: String? = null,

    @SerializedName("answer")
    val answer: String? = null
)
