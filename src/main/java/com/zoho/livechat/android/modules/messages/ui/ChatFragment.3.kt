package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatDatabase
import com.zoho.livechat.android.utils.LiveChatUtil
import base.BaseFragment
import chatmessages.ChatMessage
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import dialogs.DialogBuilders
import extensions.fromJsonObject
import extensions.isNotNull
import app.util.toSafeLong
import helpers.ChatStateHelper
import app.countrycodes.ContextColorUtils
import helpers.DepartmentRepository
import holders.BannerViewHolder
import holders.ChatViewHolder
import holders.EmptyStateViewHolder
import kotlinx.coroutines.Job
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import messaging.MessageFactory

class ChatFragment() : BaseFragment(),
    View.OnClickListener,
    TextWatcher,
    ActionListener,
    KeyboardListener,
    View.OnTouchListener,
    MessageActionListener,
    AttachmentListener,
    ChatStateListener,
    BackPressListener {

    private var chatViewHolderExtra: EmptyStateViewHolder? = null

    private var isSending = false
    private var isFirstLoad = false
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var chatJob: Job? = null
    private var mode = 0
    private var toolbar: Toolbar? = null
    private var attachmentHolder: BannerViewHolder? = null

    companion object

    private val chatReceiver = lazy { ChatReceiver() }

    /**
     * Lazy, so context is read at first use rather than at construction, when no context is
     * attached.
     */
    private val slideInAnimation: Lazy<Animation> =
        lazy {
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_in_bottom_animation
            )
        }
    private val slideOutAnimation: Lazy<Animation> =
        lazy {
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_out_bottom_animation
            )
        }

    private lateinit var chatViewHolder: ChatViewHolder

    /**
     * Any message posted here, whatever its content, triggers handleRefresh on the main thread.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }

    /**
     * useChatAttender decides whether the chat's attender, when present, becomes the sender of the
     * form messages.
     */
    private fun startFormFlow(useChatAttender: Boolean) {
        chatViewHolder.inputView.setText("")
        val chatForm = ChatStateHelper.chatForm
        // One past the current elapsed time. It is used as id, message id and both timestamps.
        // With elapsed 1000, time is 1001.
        val time = LiveChatManager.elapsedTime + 1L
        val formMeta = chatForm?.message?.let { MessageFactory.createMeta(it) }
        val meta = formMeta?.copy(hideInput = true)
        // Throws if chat is null; convID and chid are required.
        val baseMessage = ChatMessage.createMessage(
            chat!!.convID,
            chat?.visitorid,
            chat!!.chid,
            ChatMessage.MessageExtra.Text,
            ChatMessage.MessageStatus.Sent,
            time,
            time.toString(),
            chatForm?.text,
            time,
            time,
            null,
            null,
            meta
        )
        if (chatForm.isNotNull()) {
            val botAttender: Boolean
            var attenderId: String?
            var attenderName: String?
            if (useChatAttender && chat.isNotNull()) {
                attenderName = chat?.attenderName
                botAttender = chat!!.isBotAttender
                attenderId = chat?.attenderid
            } else {
                attenderName = null
                attenderId = null
                botAttender = false
            }
            // Blank counts as missing. Trimming drops every char up to and including space,
            // control chars too.
            if (attenderId == null || attenderId.trim { it <= ' ' }.isEmpty()) {
                attenderId = "form_sender"
            }
            // Name fallback order: chat attender, then form name, then the string resource.
            if (attenderName == null || attenderName.trim { it <= ' ' }.isEmpty()) {
                attenderName = chatForm!!.name
            }
            if (attenderName == null || attenderName.trim { it <= ' ' }.isEmpty()) {
                attenderName = getString(R.string.livechat_form_sender_name)
            }
            // Status 7 means the form context was already started for this chat
            if (chat?.status != 7) {
                LiveChatUtil.setFormContextStarted()
            }
            val formMessage = baseMessage.copy(
                sender = attenderId,
                displayName = attenderName,
                isBot = botAttender
            )
            // A message with neither input nor text inserts nothing, but the refresh below still
            // runs.
            if (chatForm!!.message.isNotNull() && chatForm.message?.input.isNotNull()) {
                chatViewModel.insertMessage(formMessage)
            } else if (chatForm.message.isNotNull() && chatForm.message?.text.isNotNull()) {
                val textMessage = formMessage.copy(
                    type = ChatMessage.MessageExtra.Text,
                    id = time.toString(),
                    messageId = time.toString(),
                    clientTime = time,
                    serverTime = time,
                    meta = meta
                )
                chatViewModel.insertMessage(textMessage)
            }
            chatViewModel.refreshMessages()
        } else {
            LiveChatUtil.setFormContextStarted()
            val salesIQForm = ChatStateHelper.salesIQForm
            val botAttender: Boolean
            var attenderName: String?
            var attenderId: String? = null
            if (useChatAttender && chat.isNotNull()) {
                attenderName = chat?.attenderName
                botAttender = chat!!.isBotAttender
                attenderId = chat?.attenderid
            } else {
                botAttender = false
                attenderName = null
            }
            if (attenderId == null || attenderId.trim { it <= ' ' }.isEmpty()) {
                attenderId = "form_sender"
            }
            if ((attenderName == null || attenderName.trim { it <= ' ' }.isEmpty()) && salesIQForm.isNotNull()) {
                attenderName = salesIQForm!!.name
            }
            if (attenderName == null || attenderName.trim { it <= ' ' }.isEmpty()) {
                attenderName = getString(R.string.livechat_form_sender_name)
            }
            // Meta holding only hide_input = true, parsed through gson the same way as other
            // message meta.
            val jsonObject = JsonObject()
            jsonObject.addProperty("hide_input", true)
            val hiddenInputMeta = gson.fromJsonObject(jsonObject, ChatMessage.Meta::class.java)
            // Falls back to the resource title when there is no form, no title, or a blank title.
            val title = if (salesIQForm.isNotNull() && salesIQForm?.title.isNotNull()) {
                if (salesIQForm!!.title.trim { it <= ' ' }.isEmpty()) {
                    getString(R.string.livechat_form_title)
                } else {
                    salesIQForm.title
                }
            } else {
                getString(R.string.livechat_form_title)
            }
            val titleMessage = baseMessage.copy(
                status = ChatMessage.MessageStatus.Sent,
                message = title,
                sender = attenderId,
                displayName = attenderName,
                isBot = botAttender
            )
            val messages: MutableList<ChatMessage> = ArrayList()
            messages.add(titleMessage)
            // The inline form sits one tick after the title, e.g. 1002 after 1001, so it gets its
            // own id and sorts after the title.
            val formTime = time + 1L
            val formId = formTime.toString()
            messages.add(
                titleMessage.copy(
                    type = ChatMessage.MessageExtra.InlineForm,
                    id = formId,
                    message = getString(R.string.livechat_form_message),
                    clientTime = formTime,
                    serverTime = formTime,
                    meta = hiddenInputMeta,
                    sequenceId = formTime
                )
            )
            chatViewModel.addMessages(messages, 3L)
        }
    }

    private fun resetChat(chat: SalesIQChat) {
        // Consent is accepted before the proactive question is sent for the chat.
        acceptGdprConsent()
        sendProactiveQuestion(chat)
    }

    private fun showConfirmDialog(deptID: String, clickListener: DialogInterface.OnClickListener) {
        // With no activity the builder is null and every later builder call does nothing, so no
        // dialog is shown.
        val builder = if (activity != null) DialogBuilders.createAlertDialogBuilder(activity!!) else null
        val dialogView = activity?.layoutInflater?.inflate(R.layout.salesiq_dialog_chat_consent, null)
        builder?.setView(dialogView)
        builder?.setTitle(getString(R.string.livechat_gdpr_consent_title))
        val textContentTextView: TextView? = dialogView?.findViewById(R.id.textContentTextView)
        textContentTextView?.typeface = ChatPreferences.getTypeface()
        textContentTextView?.movementMethod = LinkMovementMethod.getInstance()
        val source = getString(R.string.livechat_gdpr_chatconsent)
        val link = getString(R.string.livechat_gdpr_learnmore)
        val consentPolicyUrl = LiveChatUtil.getChatConsentPolicyUrl()
        // Without a policy URL the consent text is shown plain, with no link appended.
        if (TextUtils.isEmpty(consentPolicyUrl)) {
            textContentTextView?.text = source
        } else {
            val messageSpan = "$source $link"
            val spannableString = SpannableString(messageSpan).apply {
                // The span starts at source.length + 1 to skip the joining space, so only the link
                // text is clickable. With source "Agree" and link "More", it covers 6 to 10 of
                // "Agree More".
                setSpan(
                    UrlClickableSpan(consentPolicyUrl),
                    source.length + 1,
                    messageSpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Inclusive flags extend the colour to text inserted at either edge; the clickable
                // span above does not extend.
                setSpan(
                    ForegroundColorSpan(ContextColorUtils.getContextColor(activity)),
                    source.length + 1,
                    messageSpan.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            textContentTextView?.text = spannableString
        }
        // Cancelling without a department closes the whole activity; with one, only the dialog
        // closes.
        builder?.setOnCancelListener { dialog ->
            if (TextUtils.isEmpty(deptID)) {
                finishActivity()
            }
            dialog.cancel()
        }
        builder?.t(R.string.livechat_gdpr_consent_cancel, clickListener)
        builder?.o(R.string.livechat_gdpr_consent_agree) { _, _ -> acceptGdprConsent() }
        val dialog = builder?.create()
        dialog?.setOnShowListener { onDialogShowTinted(dialog, this, it) }
        dialog?.show()
    }

    private fun sendQuestion(questionData: String) {
        // A form flow that is already running is resumed instead of sending the question again.
        if (LiveChatUtil.isFormContextStarted() && LiveChatUtil.isFormEnabled()) {
            resumeFormFlow()
            return
        }
        // The form path needs forms enabled, and the chat form must not hold only department
        // suggestions. The SalesIQ form is exempt only when the chat lacks a department. Otherwise
        // the question goes through consent handling with status 1.
        if (LiveChatUtil.isFormEnabled() &&
            !(
                    chat.isNotNull() && chat?.deptid.isNotNull() &&
                            LiveChatUtil.hasOnlyDepartmentsSuggestions(ChatStateHelper.salesIQForm)
                    ) &&
            !LiveChatUtil.hasOnlyDepartmentsSuggestions(ChatStateHelper.chatForm)
        ) {
            chat?.draft = ""
            chat?.status = if (!ChatStateHelper.isDepartmentSelectionRequired) 7 else 1
            chat?.question = questionData
            ChatDatabase.saveChat(chat)
            val createdTime = LiveChatManager.elapsedTime
            val createQuestion = MessageFactory.createQuestion(
                chat,
                chat?.question,
                createdTime,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
                "",
                ChatMessage.MessageExtra.Question,
                ChatMessage.MessageStatus.Sent
            )
            val sharedPreferences = ChatPreferences.getPreferences()
            val editor = sharedPreferences?.edit()
            // Stored as the decimal string of the elapsed time used for the question.
            editor?.putString("proactive_question_time", createdTime.toString())
            editor?.apply()
            if (ChatStateHelper.isDepartmentSelectionRequired) {
                if (createQuestion != null) {
                    chatViewModel.addMessage(createQuestion)
                }
                // Cleared before sending, so later questions skip this branch.
                ChatStateHelper.isDepartmentSelectionRequired = false
                // Takes the first department; an empty list throws here.
                val department = DepartmentRepository.getDepartments(false, null)[0]
                chat?.deptid = department.id
                chat?.departmentName = department.name
                ChatDatabase.saveChat(chat)
                sendProactiveQuestion(chat)
                return
            }
            if (LiveChatUtil.isProActiveFormContextStarted() && questionData.isNotNull()) {
                if (createQuestion != null) {
                    chatViewModel.addMessage(createQuestion)
                }
                createDepartmentAlertMessageForFormFlow(questionData, false, createQuestion?.id.toSafeLong())
                return
            }
            val sentQuestion = createQuestion?.copy(status = ChatMessage.MessageStatus.Sent)
            if (sentQuestion != null) {
                chatViewModel.addMessage(sentQuestion)
            }
            LiveChatUtil.setProActiveFormContextStarted()
            startFormFlow(false)
            return
        }
        chat?.draft = ""
        chat?.status = 1
        chat?.question = questionData
        handleChatConsent(chat, LiveChatUtil.getChatConsentConfig())
    }

    private fun saveDraft() {
        // Status 4 chats and chats still waiting for GDPR consent keep no draft
        if (chat.isNotNull() && chat?.status != 4 && !LiveChatUtil.requireChatGDPRConsent()) {
            // A blank input never overwrites a draft that was saved earlier.
            val text = chatViewHolder.inputView.text.toString()
            if (text.trim { it <= ' ' }.isNotEmpty()) {
                chat?.draft = text
                ChatDatabase.saveChat(chat)
            }
        }
    }

    private fun startCountdown(targetTimeMillis: Long, updateDelayMillis: Int) {
        val remainingFormattedTime = LiveChatUtil.getTimeRemaining(targetTimeMillis, updateDelayMillis)
        // Cancel the previous holder before replacing it, so only one countdown ticks at a time
        // and reports to this listener.
        if (attachmentHolder.isNotNull()) {
            attachmentHolder?.cancel()
        }
        if (remainingFormattedTime < 0L) {
            onCountdownFinished()
        }
        // Remaining seconds become milliseconds, e.g. 5 gives 5000. A negative remainder, or a
        // product that wraps negative, becomes Long.MAX_VALUE.
        val converted = remainingFormattedTime * 1000
        val millisInFuture = if (converted < 0L) Long.MAX_VALUE else converted
        // Ticks every 1000 ms, matching the seconds-to-milliseconds conversion above.
        attachmentHolder = BannerViewHolder(millisInFuture, 1000L)
            .also {
                it.setListener(this)
            }
        attachmentHolder?.start()
    }
}
