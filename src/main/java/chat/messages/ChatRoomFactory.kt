/*
 * Lazily builds one ChatRoom from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatRoom

private val chatRoom by lazy { ChatRoom(appContext) }
