/*
 * Shows a short toast that explains a failed chat transfer, choosing the text from the given
 * result code.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.widget.Toast
import com.zoho.livechat.android.StringRes
import errors.TransferResult

internal fun ChatFragment.showHandOffToast(code: Int) {
    // Any code other than the two listed TransferResult codes, including unknown ones, gets the
    // generic transfer-failed text.
    val message = when (code) {
        TransferResult.NO_ONLINE_USER_IN_DEPARTMENT.code -> getString(StringRes.chat_transfer_no_online_user_in_department)
        TransferResult.CHAT_TRANSFER_ALREADY_IN_PROGRESS.code -> getString(StringRes.chat_transfer_already_in_progress)
        else -> getString(StringRes.chat_transfer_failed)
    }
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
