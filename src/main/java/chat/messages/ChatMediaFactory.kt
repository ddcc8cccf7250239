/*
 * Lazily builds one MenuItemViewModel from appContext, visible only in this file.
 */
package chat.messages

import domain.MenuItemViewModel

private val chatMedia by lazy { MenuItemViewModel(appContext) }
