/*
 * Lazily builds one UserRepository from appContext, visible only in this file.
 */
package chat.messages

import domain.UserRepository

private val chatTicket by lazy { UserRepository(appContext) }
