package com.zoho.livechat.android.modules.messages.ui;

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatContract
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import errors.ErrorCode
import extensions.NullUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import livechat.state.LiveChatManager
import messages.ChatMessage
import livechat2.ComponentRegistry
import viewholders.BannerViewHolder
import viewholders.ChatViewHolder
import kotlinx.coroutines.Dispatchers

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ChatStateListener, AttachmentListener,
    View.OnTouchListener, KeyboardListener, BackPressListener, MessageActionListener, ActionListener {

    companion object {
        const val TEMP_CHAT_ID = "temp_chid"
        const val TRIGGERED_CHAT_ID = "trigger_temp_chid"

        private fun onDepartmentSelected(
            deptListView: ListView,
            fragment: ChatFragment,
            isFromConversation: Boolean,
            response: ChatMessage.MessageActionData?,
            dialog: AlertDialog?,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            deptListView.let {
                val department = it.getItemAtPosition(position) as Department
                fragment.chat?.deptid = department.id
                fragment.chat?.departmentName = department.name
                // Saved only when not from a conversation, or when it is and status is 6; status 6
                // is rewritten to 5 before saving, while the department fields are set in every
                // case.
                if (isFromConversation && fragment.chat?.status == 6 || !isFromConversation) {
                    if (fragment.chat?.status == 6) {
                        fragment.chat?.status = 5
                    }
                    ChatProvider.saveChat(fragment.chat)
                }
                fragment.sendMessageWithConsent(
                    fragment.chat,
                    fragment.chat?.question,
                    LiveChatUtil.getChatConsentConfig(),
                    department.isAvailable,
                    response
                )
            }
            // Dismissed whether or not a chat was present.
            dialog?.dismiss()
        }

        private fun onResendConfirmed(
            fragment: ChatFragment,
            chat: SalesIQChat?,
            initialQuestion: ChatMessage?,
            hideOverlay: Boolean,
            dialog: DialogInterface,
            which: Int
        ) {
            // Consent is accepted before the new conversation starts.
            fragment.acceptGdprConsent()
            fragment.startNewConversation(chat, initialQuestion, hideOverlay)
        }

        private fun onChatDialogDismissed(fragment: ChatFragment, dialog: DialogInterface) {
            // Prefill runs before the question is cleared, so the text stays in the edit box.
            fragment.prefillEditText(fragment.chatViewHolder.msgEditText, fragment.chat?.question)
            // Status 6 keeps the chat and drops only its question; any other status deletes the
            // stored conversation row and drops the chat.
            if (fragment.chat?.status == 6) {
                fragment.chat?.question = ""
            } else {
                fragment.updateSendButton(false)
                fragment.activity?.contentResolver?.let { cr ->
                    ChatProvider.delete(cr, ChatContract.Conversations.CONTENT_URI, "CHATID=?", arrayOf(fragment.chat?.chid))
                }
                fragment.chat = null
            }
        }
    }

    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var chatId: String? = null
    private var conversationId: String? = null
    private var layoutManager: LinearLayoutManager? = null
    private var chat: SalesIQChat? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var lastVisiblePosition = 0
    private lateinit var chatViewHolder: ChatViewHolder
    private var attachmentBanner: BannerViewHolder? = null
    private var mainHandler: Handler? = null

    /**
     * Bound to the main looper, so handleRefresh runs on the main thread whichever thread sends
     * the message.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }

    private suspend fun loadTriggeredChat() {
        // Only the read runs inside withContext; the code after it continues on the caller's
        // context.
        withContext(Dispatchers.IO) {
            chat = LiveChatUtil.getChat(TRIGGERED_CHAT_ID)
        }
        if (NullUtil.isNotNull(chat)) {
            messagesAdapter?.setChat(chat)
            conversationId = chat?.convID
            chatId = chat?.chid
            chatViewModel.initializeChat(
                null,
                TRIGGERED_CHAT_ID
            )
            // Reached only when a triggered chat was found.
            doOnResume()
        }
    }

    private fun collectDataFromViewModel() {
        lifecycleScope.launch {
            chatViewModel.chatStateFlow.collectLatest { }
        }
        lifecycleScope.launch {
            chatViewModel.viewStateFlow.collectLatest { }
        }
        lifecycleScope.launch {
            chatViewModel.eventsFlow.collect { }
        }
        // Messages are dropped while no chat is set.
        chatViewModel.setMessagesListener { messages ->
            if (NullUtil.isNotNull(chat)) {
                refreshMessageList(messages, false)
            }
        }
    }

    private fun resolveQuestion(): String? {
        // The "question" argument wins over the configured question; the result is null when
        // neither is set, and nothing is prefilled then.
        var value = arguments?.getString("question", null)
        if (value == null) {
            value = ZohoLiveChat.ChatConfig.getQuestion()
        }
        if (NullUtil.isNotNull(value)) {
            prefillEditText(chatViewHolder.msgEditText, value)
        }
        return value
    }

    private fun handleConversationError(errorChatId: String?, errorCode: Int) {
        if (NullUtil.isNotNull(chat)) {
            // Errors for any other chat id are ignored.
            if (chat?.chid == errorChatId) {
                // The server no longer knows this conversation, so the local copy is removed
                if (errorCode == ErrorCode.INVALID_CONVERSATION_ID.code) {
                    ChatProvider.deleteConversation(
                        ZohoLiveChat.getApplicationManager()?.getContext()?.contentResolver,
                        LiveChatUtil.getString(chat?.visitorid),
                        errorChatId,
                        true,
                        false
                    )
                }
                // The alert is shown for every error code, not only after a deletion.
                activity?.runOnUiThread {
                    showConversationDeletedAlert(errorCode, this)
                }
            }
        }
    }

    /**
     * This method refreshes the messages list view in chat fragment
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshMessageList(secondaryMessages: List<ChatMessage>, isFromTeamSwitch: Boolean) {
        messagesAdapter?.let { adapter ->
            if (adapter.getChat() == null || chat?.chid != adapter?.getChat()?.chid) {
                if (NullUtil.isNotNull(chat)) {
                    messagesAdapter?.setChat(chat)
                }
            }
            var invalidate = false
            // The scroll state saved below is restored only when this check held before the data
            // changed.
            if (NullUtil.isNotNull(layoutManager) && layoutManager?.findFirstVisibleItemPosition() == 0) {
                invalidate = true
            }
            val messageList = secondaryMessages.toMutableList<ChatMessage?>()
            // Null entries are placeholders: one appended at the end while older messages are not
            // loaded and the lowest sequenceId is not 1 (an empty list also gets one), one
            // inserted at index 0 while newer messages are not loaded.
            if (NullUtil.isNotNull(chat?.status) && chat?.status != 1 && chat?.status != 6 && chat?.status != 5) {
                if (
                    chatViewModel.viewStateFlow.value.isOlderMessagesLoaded == false && secondaryMessages
                        .sortedBy { it.sequenceId }.firstOrNull()?.sequenceId != 1L
                ) {
                    messageList.add(null)
                }

                if (!chatViewModel.viewStateFlow.value.isNewerMessagesLoaded) {
                    messageList.add(0, null)
                }
            } else if (NullUtil.isNotNull(ComponentRegistry.getPrimaryConversation()?.id) ||
                NullUtil.isNotNull(ComponentRegistry.getFallbackConversation()?.id)
            ) {
                // Temporary bot message shown on top of the list until a chat exists
                val time = LiveChatManager.getElapsedTime()
                val botName = ComponentRegistry.getPrimaryConversation()?.name
                // Falls back to "bot" when only the fallback conversation has an id; botName can
                // then be null.
                val botId = ComponentRegistry.getPrimaryConversation()?.id ?: "bot"
                messageList.add(
                    0,
                    ChatMessage(
                        null,
                        null,
                        TEMP_CHAT_ID,
                        ChatMessage.MessageExtra.Text,
                        ChatMessage.MessageStatus.Sending,
                        time.toString(),
                        time.toString(),
                        null,
                        null,
                        time,
                        time,
                        botId,
                        botName,
                        botName
                    ).copy(
                        senderId = "bot",
                        hiddenMessage = true,
                        is_typing = true
                    )
                )
            }
            // Captured before the adapter data is replaced so the position can be put back
            // afterwards.
            val bundle = chatViewHolder.messagesRecyclerView.layoutManager?.onSaveInstanceState()
            // A team switch goes through updateMessages with no full notifyDataSetChanged.
            if (isFromTeamSwitch) {
                messagesAdapter?.updateMessages(messageList)
            } else {
                messagesAdapter?.setMessages(messageList)
                messagesAdapter?.notifyDataSetChanged()
            }
            if (invalidate) {
                chatViewHolder.messagesRecyclerView.layoutManager?.onRestoreInstanceState(bundle)
            }
            // Skipped for TEMP_CHAT_ID; the early return still runs updateInputState and
            // updateBotQuestionView, as the tail does.
            if (TEMP_CHAT_ID != chatId && messagesAdapter != null && messagesAdapter?.getItemCount() == 0) {
                chatViewHolder.emptyStateView.visibility = View.VISIBLE
                chatViewHolder.messagesContainer.visibility = View.GONE
                updateInputState()
                updateBotQuestionView(secondaryMessages)
                return
            }
            chatViewHolder.emptyStateView.visibility = View.GONE
            chatViewHolder.messagesContainer.visibility = View.VISIBLE
        }
        // Also reached when messagesAdapter is null.
        updateInputState()
        updateBotQuestionView(secondaryMessages)
    }
}
