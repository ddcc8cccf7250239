// Stand-in for the live-chat SDK (not served here): the address of the SDK's table of chat push
// notifications.
package com.zoho.livechat.android.provider

import android.net.Uri

object SalesIQContract {
    object PushNotifications {
        @JvmField val CONTENT_URI: Uri = Uri.parse("content://livechat/push_notifications")
    }
}
