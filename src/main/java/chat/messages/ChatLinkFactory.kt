/*
 * Lazily builds one ChatTextStyler from appContext, visible only in this file.
 */
package chat.messages

import com.zoho.livechat.android.modules.messages.ui.ChatTextStyler

private val chatSnippet by lazy { ChatTextStyler(appContext) }
