/*
 * Shows a dialog about an upload size limit on the current activity, if any.
 */
package chat.messages

import com.zoho.livechat.android.StringRes
import com.zoho.livechat.android.ZohoLiveChat
import dialogs.DialogBuilders

/**
 * Returns null and shows nothing when there is no application manager or no current activity;
 * strings are resolved from that activity.
 */
private fun shareImageSizeAction(): Unit? =
    ZohoLiveChat.getApplicationManager()?.currentActivity?.let { activity ->
        DialogBuilders.showDialog(
            activity,
            title = activity.getString(StringRes.uploadSizeLimitExceeded),
            message = activity.getString(StringRes.uploadSizeLimitMessage)
        )
    }
