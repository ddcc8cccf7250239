package logging

import timber.log.Timber

/**
 * Debug-level log of a message, for Kotlin callers.
 */
fun debug(message: String) = Logger.debug(message)

/**
 * Debug-level log of a throwable with its stack trace.
 */
fun debug(throwable: Throwable) = Timber.d(throwable)
