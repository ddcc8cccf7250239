package chat.messages

import domain.ChatTextStyler

/**
 * Lazily built ChatTextStyler from appContext, then reused for every later read.
 */
private val chatSnippet by lazy { ChatTextStyler(appContext) }
