// Stand-in for the live-chat SDK (not served here; its support server cannot be had): clears the chat's notifications
// once its screen shows.
package com.zoho.livechat.android

import android.app.NotificationManager
import android.content.Context

object MenuItemViewModel {
    @JvmStatic
    fun clearNotification(context: Context?, chid: String?) {
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        manager.cancel(chid.hashCode())
    }
}
