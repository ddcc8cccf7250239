/*
 * Lazily builds one ChatUpload from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatUpload

private val chatUpload by lazy { ChatUpload(appContext) }
