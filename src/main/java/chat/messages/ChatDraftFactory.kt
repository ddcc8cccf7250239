/*
 * Lazily builds one ChatDraft from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatDraft

private val chatDraft by lazy { ChatDraft(appContext) }
