/*
 * Lazily builds one ChatConfig from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatConfig

private val chatConfig by lazy { ChatConfig(appContext) }
