// Stand-in for the live-chat SDK (not served here; its support server cannot be had): one entry of the chat's attach
// menu: its text and icon.
package models

data class OptionItem(val title: String, val iconResId: Int)
