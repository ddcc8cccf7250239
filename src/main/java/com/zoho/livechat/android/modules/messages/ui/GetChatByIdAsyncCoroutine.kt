/*
 * Suspend wrapper that passes a chat id to LiveChatUtil.getChat and returns its possibly null
 * result.
 */
package com.zoho.livechat.android.modules.messages.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun getChatByIdAsyncCoroutine(chatId: String): SalesIQChat? {
    return LiveChatUtil.getChat(chatId)
}
