// Stand-in for the live-chat SDK (not served here): the addresses of the SDK's chat tables.
package com.zoho.livechat.android.provider

import android.net.Uri

object ChatContract {
    private const val AUTHORITY = "content://livechat"

    object Chats {
        @JvmField val CONTENT_URI: Uri = Uri.parse("$AUTHORITY/chats")
    }

    object Conversations {
        @JvmField val CONTENT_URI: Uri = Uri.parse("$AUTHORITY/conversations")
    }
}
