// Stand-in for the live-chat SDK (not served here): the SDK's access to its chat tables, here the
// in-memory ChatStore. A delete names its table by address and its rows by "CHATID=?".
package com.zoho.livechat.android.provider

import android.content.ContentResolver
import android.net.Uri
import com.zoho.livechat.android.models.SalesIQChat

object ChatProvider {
    @JvmStatic
    fun saveChat(chat: SalesIQChat?) {
        if (chat != null) ChatStore.saveChat(chat)
    }

    @JvmStatic
    fun updateChat(chat: SalesIQChat?) = saveChat(chat)

    @JvmStatic
    fun upsertChat(chat: SalesIQChat?) = saveChat(chat)

    @JvmStatic
    fun delete(resolver: ContentResolver?, uri: Uri, where: String?, args: Array<String?>?): Int {
        val chid = if (where == "CHATID=?") args?.firstOrNull() else null
        return when (uri) {
            ChatContract.Chats.CONTENT_URI -> if (chid != null && ChatStore.deleteChat(chid)) 1 else 0
            ChatContract.Conversations.CONTENT_URI -> ChatStore.deleteMessages(chid)
            else -> 0
        }
    }

    @JvmStatic
    fun deleteConversation(resolver: ContentResolver?, visitorId: String?, chid: String?, deleteChat: Boolean, notify: Boolean) {
        ChatStore.deleteMessages(chid)
        if (deleteChat && chid != null) ChatStore.deleteChat(chid)
    }
}
