/*
 * Fetches the chat for the fragment's pendingChatId through LiveChatUtil.getChat, with no fallback
 * when the result is null.
 */
package com.zoho.livechat.android.modules.messages.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun ChatFragment.getChatCoroutine(): SalesIQChat? {
    return LiveChatUtil.getChat(pendingChatId)
}
