// Stand-in for the live-chat SDK (not served here): the conversation the visitor has started,
// with the question that opened it. The form configuration is the stand-in's (no forms).
package chat

class ChatSession(val question: String?, val questionTime: String?, val chid: String?, val convID: String?) {

    /** Starts the chat of this session: it is opened in the stand-in's store under its own id. */
    fun start() {
        val chat = com.zoho.livechat.android.provider.ChatStore.getChat(chid) ?: return
        threads.StartChatThread(chat, chat.visitorid, chat.deptid, questionTime?.toLongOrNull() ?: chat.time).start()
    }

    class FormConfig(val meta: Meta?) {
        class Meta(val field: Field?)
        class Field(val name: String?)
    }

    companion object {
        @JvmStatic
        fun getFormConfig(): FormConfig? = null

        @JvmStatic
        fun hasActiveConversation(): Boolean = livechat.state.LiveChatManager.getChatSession() != null
    }
}
