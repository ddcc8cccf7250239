// Stand-in for the live-chat SDK (not served here): the chat (a bot) that waits to be opened, by
// its id and name.
package com.zoho.livechat.android.modules.conversations.data.local

data class WaitingChatDetails(val id: String?, val name: String?)
