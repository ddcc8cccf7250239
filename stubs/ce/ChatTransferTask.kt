// Stand-in for the live-chat SDK (not served here; its support server cannot be had): hands the chat to the department
// a message names. The stand-in's support has one department, so the chat stays where it is and
// the message is sent as any other.
package ce

typealias ChatTransferTask = requests.MessageSender
