// Stand-in for the live-chat SDK (not served here): how an attachment message is shown.
package chatmodels

enum class MessageType { Attachment, VoiceNote }
