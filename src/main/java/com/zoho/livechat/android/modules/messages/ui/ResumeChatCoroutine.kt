/*
 * Marks the fragment's chat as read on resume: it deletes stored push notifications, clears the
 * chat's notification, sets its unread count to zero, informs the view model and refreshes the
 * badge.
 */
package com.zoho.livechat.android.modules.messages.ui

import com.zoho.livechat.android.MenuItemViewModel
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.SalesIQContract
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun ChatFragment.resumeChatCoroutine() {
    ZohoLiveChat.getApplicationManager()?.getApplicationContext()?.contentResolver?.let { ChatProvider.delete(it, SalesIQContract.PushNotifications.CONTENT_URI, null, null) }

    // This throws if getChat() returns null.
    MenuItemViewModel.clearNotification(context, getChat()!!.chid)
    getChat()?.unreadCount = 0
    chatViewModel.markChatRead(getChat()!!.chid, 0)

    LiveChatUtil.updateBadgeListener(ZohoLiveChat.Notification.getBadgeCount())
}
