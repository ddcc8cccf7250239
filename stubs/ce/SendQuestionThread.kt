// Stand-in for the live-chat SDK (not served here; its support server cannot be had): sends the chat's first
// question (its time is its message id), as any other message.
package ce

typealias SendQuestionThread = requests.MessageSender
