/*
 * Lazily builds one ManageAddressesBinding from appContext, shared across the module.
 */
package chat.messages

import domain.ManageAddressesBinding

internal val chatLocation by lazy { ManageAddressesBinding(appContext) }
