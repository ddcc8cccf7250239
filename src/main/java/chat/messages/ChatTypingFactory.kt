/*
 * Lazily builds one ChatTyping from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatTyping

private val chatTyping by lazy { ChatTyping(appContext) }
