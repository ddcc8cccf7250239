/*
 * Sorts messages so the newest time comes first, placing null messages or null times last.
 */
package com.zoho.livechat.android.modules.messages.ui

import chatmodels.ChatMessage as Conversation

class ConversationTimeComparator : Comparator<Conversation?> {
    override fun compare(o1: Conversation?, o2: Conversation?): Int = compareValues(o2?.time, o1?.time)
}
