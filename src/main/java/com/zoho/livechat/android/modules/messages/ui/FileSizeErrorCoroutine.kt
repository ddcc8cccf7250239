/*
 * Shows a click dialog whose button closes it and resets the chat state; it runs on Main after a
 * rejected or failed file pick.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface

internal fun ChatFragment.fileSizeErrorCoroutine() {
        showClickDialog(DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
            resetChatState()
        })
    }
