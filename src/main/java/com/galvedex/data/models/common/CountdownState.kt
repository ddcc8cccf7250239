/*
 * Closed set of countdown phases: start, counting with a current value, and completed.
 */
package com.galvedex.data.models.common

sealed class CountdownState {
    object Start : CountdownState()
    data class Counting(val value: Int) : CountdownState()
    object Completed : CountdownState()
}
