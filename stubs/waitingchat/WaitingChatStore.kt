// Stand-in for the live-chat SDK (not served here): the SDK's store of waiting chats, over its
// chat settings. None of its members is called.
package waitingchat

import core.ChatSettings

class WaitingChatStore(val settings: ChatSettings)
