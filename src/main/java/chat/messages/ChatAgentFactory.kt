/*
 * Lazily builds one ChatAgent from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatAgent

private val chatAgent by lazy { ChatAgent(appContext) }
