/*
 * Resets the ComponentRegistry trigger after a five-second delay; if the coroutine is cancelled
 * during the delay, the reset is skipped.
 */
package com.zoho.livechat.android.modules.messages.ui

import kotlinx.coroutines.delay
import livechat2.ComponentRegistry

internal suspend fun triggerWaitCoroutine() {
    delay(5000)
    ComponentRegistry.resetTrigger(null)
}
