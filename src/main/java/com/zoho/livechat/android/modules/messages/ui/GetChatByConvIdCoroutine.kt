/*
 * Suspend wrapper that returns what LiveChatUtil.getChatFromConvID finds for a conversation id,
 * possibly null.
 */
package com.zoho.livechat.android.modules.messages.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun getChatByConvIdCoroutine(convId: String): SalesIQChat? {
    return LiveChatUtil.getChatFromConvID(convId)
}
