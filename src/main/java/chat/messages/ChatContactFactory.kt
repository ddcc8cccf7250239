/*
 * Lazily builds one ChatContact from appContext, visible only in this file.
 */
package chat.messages

import domain.ChatContact

private val chatContact by lazy { ChatContact(appContext) }
