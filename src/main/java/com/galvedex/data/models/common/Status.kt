package com.galvedex.data.models.common

/**
 * Sealed, so only the nested states extend Status. Each state is a singleton, so compare states by
 * identity.
 */
sealed class Status {
    object LOADING : Status()

    object SUCCESS : Status()

    object ERROR : Status()
}
