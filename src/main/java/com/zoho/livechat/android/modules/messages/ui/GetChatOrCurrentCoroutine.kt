/*
 * Fetches the chat for pendingChatId and falls back to the fragment's getChat() when that lookup
 * gives null.
 */
package com.zoho.livechat.android.modules.messages.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun ChatFragment.getChatOrCurrentCoroutine(): SalesIQChat? {
    return LiveChatUtil.getChat(pendingChatId) ?: getChat()
}
