package com.galvedex.data.models.common

/**
 * One page of a paged list: isFirstPage tells a reload from the first page apart from a later
 * page that is appended. result is null while the page loads or when it failed.
 */
data class PagingResult<T>(
    val isFirstPage: Boolean,
    val result: T? = null
)
