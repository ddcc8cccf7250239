// Stand-in for the live-chat SDK (not served here): the SDK's other name for the chat screen's
// message list.
package yg

typealias ChatAdapter = com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
