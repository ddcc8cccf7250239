/*
 * Suspend call to LiveChatUtil.getChat for a chat id, doing the same lookup as
 * getChatByIdAsyncCoroutine.
 */
package com.zoho.livechat.android.modules.messages.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun getChatByIdCoroutine(chatId: String): SalesIQChat? {
    return LiveChatUtil.getChat(chatId)
}
