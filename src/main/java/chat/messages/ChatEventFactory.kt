/*
 * Lazily builds one ChatEvent from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatEvent

private val chatEvent by lazy { ChatEvent(appContext) }
