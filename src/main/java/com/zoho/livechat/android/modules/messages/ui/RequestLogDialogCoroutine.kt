/*
 * Shows a list dialog built from valuesList; the positive button requests logs for the current
 * chat, and both buttons close the dialog.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface
import dialogs.ListDialog
import extensions.NullUtil

internal fun ChatFragment.requestLogDialogCoroutine(valuesList: ArrayList<String>) {
        val listDialog = ListDialog(activity,
                    DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                // Logs are requested only when both the visitor id and the chat id
                                // are valid; convID may be null and is passed on as it is.
                                if (NullUtil.isValid(chat?.visitorid) && NullUtil.isValid(chat?.chid)) {
                                    chatViewModel.requestLogs(chat?.visitorid!!, chat?.convID, chat?.chid!!, valuesList)
                                }
                                dialog.dismiss()
                            }
                            DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                        }
                    })
        listDialog.setItems(valuesList)
        listDialog.show()
    }
