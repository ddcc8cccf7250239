/*
 * Lazily builds one ChatSession from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatSession

private val chatSession by lazy { ChatSession(appContext) }
