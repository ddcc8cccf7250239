/*
 * Lazily builds one ChatStore from appContext, shared across the module.
 */
package chat.messages

import domain.ChatStore

internal val chatStore by lazy { ChatStore(appContext) }
