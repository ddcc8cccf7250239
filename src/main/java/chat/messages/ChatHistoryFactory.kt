/*
 * Lazily builds one ChatHistory from appContext, shared across the module.
 */
package chat.messages

import domain.ChatHistory

internal val chatHistory by lazy { ChatHistory(appContext) }
