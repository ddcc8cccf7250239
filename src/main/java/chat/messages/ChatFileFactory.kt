/*
 * Lazily builds one ChatFile from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatFile

private val chatFile by lazy { ChatFile(appContext) }
