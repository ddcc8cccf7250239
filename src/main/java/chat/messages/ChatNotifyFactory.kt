/*
 * Lazily builds one ChatNotify from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatNotify

private val chatNotify by lazy { ChatNotify(appContext) }
