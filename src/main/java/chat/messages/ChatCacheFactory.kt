/*
 * Lazily builds one ChatCache from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatCache

private val chatCache by lazy { ChatCache(appContext) }
