// Stand-in for the live-chat SDK (not served here): changes of the chat that the screen follows.
package listeners

import com.zoho.livechat.android.models.Department

interface ChatStateListener {
    fun onChatUpdated(chatId: String)
    fun showConversationFragment()
    fun onDepartmentSelected(department: Department, chatId: String)
    fun notifyVisitorStatus()
    fun showQueueTime(time: Long)
    fun startQueueTimer()
}
