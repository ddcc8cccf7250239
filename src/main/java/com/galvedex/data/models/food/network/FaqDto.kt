package com.galvedex.data.models.food.network

import y7.c_2

/**
 * All fields are nullable with null defaults, so any may be missing.
 */
data class FaqDto(
    @c_2("id")
    val id: Long? = null,

    @c_2("question")
    val question: String? = null,

    @c_2("answer")
    val answer: String? = null
)
