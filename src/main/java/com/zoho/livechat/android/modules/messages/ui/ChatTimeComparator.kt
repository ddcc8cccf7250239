/*
 * Orders messages newest first: for times 100 and 200, compare returns compareValues(200, 100),
 * which is positive, so 200 sorts ahead and a null time sorts last.
 */
package com.zoho.livechat.android.modules.messages.ui

import chatmodels.ChatMessage as Conversation

class ChatTimeComparator : Comparator<Conversation?> {
    override fun compare(chatCompared: Conversation?, anotherChat: Conversation?): Int {
        return compareValues(anotherChat?.messageTime, chatCompared?.messageTime)
    }
}
