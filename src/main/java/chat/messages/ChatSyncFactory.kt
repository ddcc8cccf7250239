/*
 * Lazily builds one ChatSync from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatSync

private val chatSync by lazy { ChatSync(appContext) }
