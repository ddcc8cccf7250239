package com.zoho.livechat.android.modules.messages.ui

import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import extensions.NullUtil
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import dialogs.DialogBuilders
import app.countrycodes.ContextColorUtils
import helpers.DepartmentSelection
import helpers.Departments
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import messaging.MessageFactory
import model.ChatMessage
import tasks.ChatVisitor
import views.BannerViewHolder
import views.ChatViewHolder
import views.EmptyStateViewHolder
import views.FooterViewHolder
import kotlinx.coroutines.Job

// This file shows part of the ChatFragment class. This part holds the chat start and
// consent flow, sending of questions, and the wait timer. Members it uses that are
// declared in other parts of the class:
//   private fun updateQueueLayout()
//   private fun sendMessage(value: Boolean)
//   private fun acceptGdprConsent()
//   private fun prefillEditText(text: EditText, messageText: String)
//   private fun startChat(chat: SalesIQChat?, messageText: String, actionData: ChatMessage.MessageActionData?)
//   private fun confirmGdprAndStart(chat: SalesIQChat?, message: ChatMessage?, forceStart: Boolean)
//   private fun reopenChat(chatId: String)
//   private fun showFormAlertDialog()
//   fun handleRefresh(fragment: ChatFragment)
//   fun onConsentDismissed(fragment: ChatFragment, messageText: String, dialogInterface: DialogInterface)
class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener, KeyboardListener,
    View.OnTouchListener, MessageActionListener, AttachmentListener, ChatStateListener, BackPressListener {
    private var isSending = false
    private var mode = 0
    private var pendingSearchQuery: String? = null
    private var chatViewHolderExtra: EmptyStateViewHolder? = null
    private var attachmentHolder: BannerViewHolder? = null
    lateinit var chatViewModel: ChatViewModel
    private var chatJob: Job? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var inputViewHolder: FooterViewHolder? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var toolbar: Toolbar? = null
    private lateinit var chatReceiver: Lazy<BroadcastReceiver>
    private lateinit var slideInAnimation: Lazy<Animation>
    private lateinit var slideOutAnimation: Lazy<Animation>
    private var isFirstLoad = false
    private var mainHandler: Handler? = null

    /**
     * Bound to the main looper, so handleRefresh always runs on the UI thread whichever thread
     * posts the message.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            handleRefresh(this@ChatFragment)
        }
    }

    companion object {
        private fun onConsentAccepted(
            fragment: ChatFragment,
            question: ChatMessage?,
            salesIQChat: SalesIQChat,
            chat: SalesIQChat?,
            forceStart: Boolean,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            // Consent is recorded before the question is saved and the chat started, so the start
            // path sees consent already given.
            fragment.acceptGdprConsent()
            fragment.chatViewModel.saveMessage(question)
            ChatProvider.updateChat(salesIQChat)
            if (chat != null) {
                // This is the same rule as the no-dialog path: start at once when forced or when
                // there is no embed waiting time, otherwise reopen the chat by its id.
                if (!forceStart && LiveChatUtil.getEmbedWaitingTime() > 0) {
                    fragment.reopenChat(chat.chid)
                } else {
                    fragment.confirmGdprAndStart(chat, question, false)
                }
            }
            // Runs even when chat is null, so the queue layout reflects the saved question either
            // way.
            fragment.updateQueueLayout()
        }

        private fun onConsentDeclined(
            fragment: ChatFragment,
            messageText: String,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            // Declining puts the typed text back into the input so the visitor does not lose it.
            dialogInterface.dismiss()
            val editText = fragment.chatViewHolder.msgEditText
            fragment.prefillEditText(editText, messageText)
        }

        private fun applyDialogButtonColors2(dialog: AlertDialog, fragment: ChatFragment, dialogInterface: DialogInterface) {
            // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
            dialog.getButton(-2).setTextColor(ContextColorUtils.getColor(fragment.context, R.color.dialog_button_text))
            dialog.getButton(-1).setTextColor(ContextColorUtils.getColor(fragment.context, R.color.dialog_button_text))
        }
    }

    private fun sendMessageWithConsent(chat: SalesIQChat?, messageText: String, sendMode: Int, forceStart: Boolean, actionData: ChatMessage.MessageActionData?) {
        val iSharedPreferences: SharedPreferences? = ChatPreferences.getPreferences()
        val bGdpr_consent: Boolean? = iSharedPreferences?.getBoolean("chat_gdpr_consent",false)
        val currentTimeMillis = LiveChatManager.getCurrentTime()
        var sendingMessage: ChatMessage? = null
        val chat1: SalesIQChat? = this.chat
        // When this.chat is null nothing happens at all: no message is built and no dialog is
        // shown.
        if (chat1 != null) {
            val iConvID2 = chat1.convID
            val ichid = chat1.visitorid
            val chid = chat1.chid
            val extra = ChatMessage.MessageExtra.Question
            val status = ChatMessage.MessageStatus.Sending
            sendingMessage = ChatMessage.createQuestionWithAction(iConvID2, ichid, chid, extra, status, currentTimeMillis, LiveChatUtil.getString(currentTimeMillis), messageText, currentTimeMillis, currentTimeMillis, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), actionData)
            // The consent dialog is shown only when consent was explicitly refused before
            if (sendMode != 1 || bGdpr_consent != false) {
                // Reached when sendMode is not 1, consent is stored as true, or preferences are
                // unavailable (null is not false), so no dialog is needed.
                chatViewModel.addMessage(sendingMessage)
                updateQueueLayout()
                // The chat parameter may differ from this.chat. When it is null, the message is
                // only added locally and no chat is started or reopened.
                if (chat != null) {
                    if (forceStart || LiveChatUtil.getEmbedWaitingTime() <= 0) {
                        confirmGdprAndStart(chat, sendingMessage!!, false)
                        return
                    }
                    reopenChat(chat.chid)
                    return
                }
                return
            }
            val dialogBuilder = activity?.let { DialogBuilders.createBuilder(it) }
            val layoutInflater: LayoutInflater? = activity?.layoutInflater
            val inflate: View? = layoutInflater?.inflate(R.layout.gdpr_consent_layout, null)
            dialogBuilder?.setView(inflate)
            dialogBuilder?.setTitle(getString(R.string.gdpr_consent_title))
            val textView: TextView? = inflate?.findViewById(R.id.gdpr_consent_text)
            textView?.setTypeface(ChatPreferences.getTypeface())
            textView?.setMovementMethod(LinkMovementMethod.getInstance())
            val consentText = LiveChatUtil.getChatConsentContent()
            var sConsentText: String?
            sConsentText = if (consentText.isNullOrEmpty()) getString(R.string.gdpr_consent_content) else consentText
            val learnMore: String? = getString(R.string.livechat_gdpr_learnmore)
            val sConsentUrl: String? = LiveChatUtil.getChatConsentPolicyUrl()
            // Without a policy URL the "learn more" link is left out entirely.
            if (TextUtils.isEmpty(sConsentUrl)) {
                textView?.setText(sConsentText)
            } else {
                val spannableStringBuilder = SpannableString(sConsentText + " " + learnMore)
                val themedUrlClickableSpan = ThemedUrlClickableSpan(sConsentUrl, this)
                // The span starts after the joining space, so only the learn-more text is
                // clickable. For example, a 14-character consent text puts the span start at 15.
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and 18 below is SPAN_INCLUSIVE_INCLUSIVE.
                spannableStringBuilder.setSpan(themedUrlClickableSpan, sConsentText!!.length + 1, spannableStringBuilder.length, 33)
                spannableStringBuilder.setSpan(ForegroundColorSpan(ContextColorUtils.getThemeColor(this.activity)), sConsentText.length + 1, spannableStringBuilder.length, 18)
                textView?.setText(spannableStringBuilder)
            }
            val chatConsentPositiveButtonContent = LiveChatUtil.getChatConsentPositiveButtonContent()
            val chatConsentNegativeButttonContent = LiveChatUtil.getChatConsentNegativeButttonContent()
            var mPositiveText: CharSequence? = if (chatConsentPositiveButtonContent.isNullOrEmpty()) this.activity?.getString(R.string.gdpr_consent_accept) else chatConsentPositiveButtonContent
            var mNegativeText: CharSequence? = if (chatConsentNegativeButttonContent.isNullOrEmpty()) this.activity?.getString(R.string.gdpr_consent_decline) else chatConsentNegativeButttonContent
            // Stable copies for the button lambdas, which run after this method has returned.
            val messageText1 = messageText
            val forceStart1 = forceStart
            val sendingMessage1 = sendingMessage
            val finalChat = chat

            dialogBuilder?.setPositiveButton(mPositiveText) { dialogInterface, i ->
                onConsentAccepted(this, sendingMessage1, chat1, finalChat, forceStart1, dialogInterface, i)
            }

            dialogBuilder?.setOnCancelListener { dialogInterface ->
                onConsentDismissed(this, messageText1, dialogInterface)
            }

            dialogBuilder?.setNegativeButton(mNegativeText) { dialogInterface, i ->
                onConsentDeclined(this, messageText1, dialogInterface, i)
            }

            val builder = dialogBuilder?.create()
            // Dialog buttons exist only once the dialog is shown, so their colors are applied in
            // the show listener.
            builder?.setOnShowListener { dialogInterface ->
                builder?.let {
                    applyDialogButtonColors2(it, this, dialogInterface)
                }
            }
            builder?.show()
        }
    }

    private fun sendQuestion3(messageText: String) {
        val chat: SalesIQChat? = this.chat
        // While a form context is active the question is not sent; the form alert is shown
        // instead.
        if (LiveChatUtil.isFormEnabled() && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormAlertDialog()
            return
        }
        // With forms disabled the chat is started directly, without the current chat object.
        if (!LiveChatUtil.isFormEnabled()) {
            startChat(null, messageText, null)
            return
        }
        var messageToSend = MessageFactory.createMessage(chat, messageText, LiveChatManager.getCurrentTime(), LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(),
            null, ChatMessage.MessageExtra.Question, ChatMessage.MessageStatus.Sent)
        // The flag is cleared first so the department is assigned only once. The first department
        // returned is used.
        if (DepartmentSelection.isPending()) {
            DepartmentSelection.setPending(false)
            val mDepartments = Departments.getDepartments(true, null)

            val dept = mDepartments[0]

            chat?.deptid = dept.id
            chat?.departmentName= dept.name
            chat?.question = messageText
            chat?.status = 5

            ChatProvider.updateChat(chat)
            val chat1 = chat
            val existingOfflineMessage =
                chat1?.chid?.let { chatViewModel.getQuestionMessage(it) }
            // Starts with the question already stored for this chat id, which may be null if none
            // is found.
            confirmGdprAndStart(chat1, existingOfflineMessage, false)
            // In this branch the local copy shows Sending until the start completes; the other
            // branch keeps Sent.
            messageToSend = messageToSend?.copy(status = ChatMessage.MessageStatus.Sending)
        }
        else {
            // The draft is cleared because its text has become the chat's question.
            chat?.draft = ""
            chat?.status = 5
            chat?.question = messageText
            ChatProvider.updateChat(chat)
            sendMessage(true)
        }
        // createMessage can yield null, in which case nothing is added to the list.
        if (messageToSend != null) {
            chatViewModel.addMessage(messageToSend)
        }
    }


    private fun updateWaitTimer(queuePosition: Long, endTime: Long) {
        val waitTime = LiveChatUtil.getTimeRemaining(queuePosition, LiveChatUtil.getInteger(endTime).toInt())

        if (NullUtil.isNotNull(inputViewHolder)) {
            // Any running timer is cancelled before being replaced, so two countdowns never run at
            // once.
            inputViewHolder!!.cancel()
        }

        if (waitTime > 0) {
            // waitTime is in seconds and is converted to milliseconds, ticking once a second. For
            // example, 45 gives 45000 ms and 45 ticks.
            inputViewHolder = FooterViewHolder((waitTime * 1000).toLong(), 1000L)
            inputViewHolder!!.setListener(this)
            inputViewHolder!!.start()
        } else if (NullUtil.isNotNull(chat) && chat?.status != 2) {
            ChatVisitor(chat?.visitorid, true).execute()
        }
    }
    private fun sendQuestionIfAllowed(messageText: String?, actionData: ChatMessage.MessageActionData?) {
        if (LiveChatUtil.isFormEnabled() && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormAlertDialog()
        } else if (!LiveChatUtil.isFormEnabled()) {
            // Status 5 is persisted before startChat so the stored chat matches the question being
            // sent.
            chat?.status = 5
            ChatProvider.updateChat(chat)
            startChat(null, messageText, actionData)
        } else if (NullUtil.isNotNull(chat)) {
            if (DepartmentSelection.isPending()) {
                DepartmentSelection.setPending(false)
                val mDepartments = Departments.getDepartments(true, null)
                val dept = mDepartments[0]
                chat?.deptid = dept.id
                chat?.departmentName = dept.name
                chat?.question = messageText
                chat?.status = 5
                ChatProvider.updateChat(chat)
                val currentTimeMillis = LiveChatManager.getCurrentTime()
                val chatMessage = ChatMessage.createQuestion(
                    chat!!.convID,
                    chat?.visitorid,
                    chat!!.chid,
                    ChatMessage.MessageExtra.Question,
                    ChatMessage.MessageStatus.Sending,
                    currentTimeMillis,
                    LiveChatUtil.getString(currentTimeMillis),
                    messageText,
                    currentTimeMillis,
                    currentTimeMillis,
                    LiveChatUtil.getAnnonID(),
                    LiveChatUtil.getVisitorName()
                )
                // The question is saved before confirmGdprAndStart so it is stored when the start
                // runs.
                chatViewModel.saveMessage(chatMessage)
                confirmGdprAndStart(chat, chatMessage, false)
            } else {
                val mParentChat = chat
                mParentChat?.draft = ""
                mParentChat?.status = 5
                mParentChat?.question = messageText
                ChatProvider.updateChat(mParentChat)
                var mMessage = MessageFactory.createMessage(
                    mParentChat,
                    messageText,
                    LiveChatManager.getCurrentTime(),
                    LiveChatUtil.getAnnonID(),
                    LiveChatUtil.getVisitorName(),
                    null,
                    ChatMessage.MessageExtra.Question,
                    ChatMessage.MessageStatus.Sent
                )
                // createMessage takes no action data, so it is attached to a copy afterwards.
                mMessage = mMessage?.copy(messageActionData = actionData)
                if (mMessage != null) {
                    chatViewModel.addMessage(mMessage)
                }
                sendMessage(true)
            }
        }
    }
}
