// Stand-in for the live-chat SDK (not served here): the SDK's parts that chat.messages builds once
// from the application context (agents, cache, drafts, events, history, rooms, typing, uploads
// ...). With no support server they hold only the context; none of their members is called but
// the sender's.
package domain

import android.content.Context

class ChatAgent(val context: Context)
class ChatCache(val context: Context)
class ChatConfig(val context: Context)
class ChatContact(val context: Context)
class ChatDraft(val context: Context)
class ChatEvent(val context: Context)
class ChatFile(val context: Context)
class ChatHistory(val context: Context)
class MenuItemViewModel(val context: Context)
class ChatNotify(val context: Context)
class ChatRoom(val context: Context)
class ChatSession(val context: Context)
class ChatStore(val context: Context)
class ChatSync(val context: Context)
class UserRepository(val context: Context)
class ChatTyping(val context: Context)
class ChatUpload(val context: Context)
