package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import extensions.NullUtil
import com.zoho.livechat.android.IdRes
import com.zoho.livechat.android.LayoutRes
import com.zoho.livechat.android.R
import com.zoho.livechat.android.StringRes
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import connection.ConnectionManager
import dialogs.DialogBuilders
import helpers.AppSettings
import app.countrycodes.ContextColorUtils
import helpers.DepartmentUtil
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
import messaging.Conversation
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import tasks.ChatStarter

internal class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener, KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener, ChatStateListener, BackPressListener {

    private val slideOutAnimation: Lazy<Animation> = lazy { AnimationUtils.loadAnimation(activity, R.anim.salesiq_slide_out_message_view) }
    private val slideInAnimation: Lazy<Animation> = lazy { AnimationUtils.loadAnimation(activity, R.anim.salesiq_slide_in_message_view) }
    private var mainHandler: Handler? = null
    private var countdownHandler: Handler? = null
    private var draftText: String = ""
    private var isSending = false
    private var canVibrate = false
    private var listener: TimerHandler? = null
    private var layoutManager: LinearLayoutManager? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var attachmentUri: Uri? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var chatViewHolderExtra: EmptyStateViewHolder? = null
    private var attachmentHolder: BannerViewHolder? = null
    private val chatReceiver: Lazy<ChatReceiver> = lazy { ChatReceiver() }
    private var chatJob: Job? = null

    companion object {
        private const val CHAT_GDPR_CONSENT = "chat_gdpr_consent"
    }

    /**
     * Every message on this handler, whatever its code, refreshes the fragment on the main thread.
     * The countdown re-check in isAwaitingBotResponse depends on this.
     */
    private inner class MainThreadHandler: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh(this@ChatFragment)
        }
    }

    private suspend fun initializeChatView() {

        // The handlers are recreated on each call, so any re-check queued on an earlier
        // countdownHandler is no longer reached through this field.
        mainHandler = PendingHandler()
        listener = TimerHandler()
        countdownHandler = MainThreadHandler()
        if (NullUtil.isValid(chatViewHolder.containerView)) {
            // The theme name is compared ignoring case. The shadow is hidden only in dark mode.
            if (ContextColorUtils.getThemeMode(chatViewHolder.containerView.context).equals("DARK", true)) {
                chatViewHolder.shadowView.visibility = View.GONE
            } else {
                chatViewHolder.shadowView.visibility = View.VISIBLE
            }
        }

        if (!NullUtil.isValid(chat)) {
            chatViewHolder.loadingView.visibility = View.GONE
            chatViewHolder.progressView.visibility = View.VISIBLE
            val question = resolveQuestion()
            refreshChatState()
            // Status is read after refreshChatState(). A chat still missing gives a null status,
            // which passes this check.
            if (chat?.status != 2 && chat?.status != 7) {
                if (AppSettings.isChatEnabled() && !LiveChatUtil.isConversationEnabled() && !LiveChatUtil.isArticlesEnabled()) {
                    ChatStarter(LiveChatUtil.getAppID()).start()
                }
            }
            // Stays true when neither department is set, so form routing is skipped and the
            // question goes through sendMessage.
            var isHasOnlyDeptID = true
            val department = AppSettings.getDepartment()
            val chatDepartment = AppSettings.getChatDepartment()
            if (chatDepartment != null || department != null) {
                isHasOnlyDeptID =
                    LiveChatUtil.hasOnlySingleDepartment(chatDepartment) || LiveChatUtil.hasOnlySingleDepartment(department)
            }
            // The question is sent only when it resolves and was also passed in the arguments.
            if (NullUtil.isValid(question) && NullUtil.isValid(arguments?.getString("question", null))) {
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    // When consent is required, the question is sent only from the positive
                    // button, after consent is recorded.
                    showConfirmDialog(question) { _: DialogInterface?, _: Int ->
                        acceptGdprConsent()
                        if (LiveChatUtil.isFormEnabled() && !isHasOnlyDeptID) {
                            sendMessageByStatus(question)
                        } else {
                            sendMessage(question)
                        }
                    }
                } else if (LiveChatUtil.isFormEnabled() && !isHasOnlyDeptID) {
                    sendMessageByStatus(question)
                } else sendMessage(question)
            }

        } else if (chat?.status == 1 || chat?.status == 5 || chat?.status == 6) {
            // chat is valid in this branch, so the non-null assertion holds here.
            val initialMessage = getChatViewModel().loadInitialMessage(chat!!.chid)
            if (chat?.visitorid == null && NullUtil.isValid(initialMessage) && initialMessage.status != Conversation.MessageStatus.Failure)
            {
                if(!LiveChatUtil.isFormContextStarted())
                {
                    val deptEntity = DepartmentUtil.getDepartmentEntity(chat?.deptid)
                    if (!deptEntity.isAvailable && LiveChatUtil.getEmbedWaitingTime() > 0) {
                        reopenChat(chat!!.chid)
                    } else {
                        if (NullUtil.isValid(chat?.chid)){
                            // A temporary chid is saved and started only once a department is set.
                            // Without a deptid nothing is started here.
                            if("temp_chid".equals(chat?.chid, true)
                                || "trigger_temp_chid".equals(chat?.chid, true)) {
                                if(NullUtil.isValid(chat?.deptid)) {
                                    ChatProvider.saveChat(chat)
                                    confirmGdprAndStart(chat, initialMessage, false)

                                }
                            }else {
                                // The proactive question is sent only when no session exists and
                                // no sync is running, so it is not sent twice.
                                if(LiveChatManager.getChatSession() == null && !AppSettings.isSyncing())
                                    sendProactiveQuestion(chat)
                            }
                        }
                    }
                }

            } else {
                if (NullUtil.isValid(arguments?.getString("question"))) {
                    if (chat?.chid != null) {
                        val message = createMessage(
                            chat,
                            requireArguments().getString("question"),
                            messageType = Conversation.MessageExtra.Question
                        )
                        confirmGdprAndStart(chat, message, true)
                    }
                } else {
                    resolveQuestion()
                }
            }
        }else if (chat?.status == 7 && arguments?.getBoolean("join_proactive_chat", false) == true) {
            val globalConfig = LiveChatUtil.getChatConsentConfig()
            showChatConsentDialog(chat,globalConfig)
        }else if (chat?.status == 2) {
            // Starts the chat thread when not connected, before the conversation is started with
            // both ids.
            if (ConnectionManager.getState() != ConnectionManager.ConnectionState.CONNECTED) {
                LiveChatManager.startChatThread()
            }

            if (NullUtil.isValid(chat?.chid) && NullUtil.isValid(chat?.visitorid)) {
                getChatViewModel().startConversation(chat?.chid!!, chat?.visitorid!!)
            }
        }


        if (NullUtil.isValid(chat)) {
            LiveChatUtil.setCurrentChatPKID(chat?.pkid)
            LiveChatUtil.setCurrentChatID(chat?.chid)
        } else {
            // Without a chat, the current id becomes the same temp_chid value that the status
            // branch above matches.
            LiveChatUtil.setCurrentChatID("temp_chid")
        }
    }

    private fun showChatConsentDialog(chat: SalesIQChat?, globalConfig: Int) {
        val preferences = ChatPreferences.getPreferences()
        val hasUserAccepted = preferences?.getBoolean(CHAT_GDPR_CONSENT, false)

        // The dialog shows only when the stored consent is exactly false. If preferences are null,
        // hasUserAccepted is null and the chat is reset instead.
        if (globalConfig == 1 && hasUserAccepted == false) {
            val consentBuilder = activity?.let { DialogBuilders.createAlertDialogBuilder(it) }
            val consentDialogView =
                activity?.layoutInflater?.inflate(LayoutRes.livechat_gdpr_consent_dialog, null)
            consentBuilder?.setView(consentDialogView)
            consentBuilder?.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title))
            val consentText: TextView? = consentDialogView?.findViewById(IdRes.livechat_gdpr_consent_text)
            consentText?.movementMethod = LinkMovementMethod.getInstance()
            val beginString = getString(StringRes.livechat_gdpr_chatconsent)
            val endString = getString(StringRes.livechat_gdpr_learnmore)
            val consentURL = LiveChatUtil.getChatConsentPolicyUrl()
            // An empty policy URL shows only the consent text, with no link appended.
            if (TextUtils.isEmpty(consentURL)) {
                consentText?.text = beginString
            } else {
                val spannableString = SpannableString("$beginString $endString")
                val plainLinkSpan = PlainLinkSpan(consentURL)
                // The span starts one past beginString to skip the joining space, so only the
                // learn-more text is a link. With a 10-character beginString it covers index 11 to
                // the end.
                spannableString.setSpan(
                    plainLinkSpan,
                    beginString.length + 1,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(ContextColorUtils.getContextColor(activity)),
                    beginString.length + 1,
                    spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                consentText?.text = spannableString
            }

            consentBuilder?.setPositiveButton(
                StringRes.livechat_gdpr_chatconsent_accept
            ) { di: DialogInterface?, i: Int ->
                chat.let {
                   acceptChatConsent(this, chat, di, i)
                }
            }
            consentBuilder?.setNegativeButton(
                StringRes.livechat_gdpr_chatconsent_decline
            ) { dialog, i ->
                endChatOnConfirm(chat, this, dialog, i)
            }
            val consentDialog = consentBuilder?.create()
            consentDialog?.setOnShowListener { di ->
                styleDialogButtonsOnShow(consentDialog, this, di)
            }
            consentDialog?.show()
        } else {
            resetChat(chat)
        }
    }

    private fun isAwaitingBotResponse(): Boolean {
        var isAwaiting = false
        if (NullUtil.isValid(chat) && NullUtil.isValid(layoutManager)) {
            // The first element of the messages list is treated as the latest message. An empty or
            // not yet loaded list leaves the result false.
            val lastMessage = getChatViewModel().messages.value?.firstOrNull()
            if (lastMessage != null) {
                if (chat?.isBotAttender == true) {
                    isAwaiting = if (!lastMessage.isResolved) {
                        if (NullUtil.isValid(lastMessage.content)) {
                            if (lastMessage.content.value?.equals("pending", true) == true) {
                                val elapsed = LiveChatManager.getElapsedTime() - lastMessage.time
                                // A pending reply is awaited for three minutes; re-check once that time is over
                                if (elapsed < 180000L) {
                                    countdownHandler?.removeMessages(0)
                                    // Schedules the re-check for the rest of the three minutes;
                                    // for example, 60000 ms elapsed gives a delay of 120000 ms.
                                    // Removing message 0 first keeps only one re-check queued.
                                    countdownHandler?.sendEmptyMessageDelayed(0, 180000 - elapsed)
                                    true
                                } else {
                                    false
                                }
                            } else {
                                lastMessage.content.isPending == true
                            }
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                    // For a bot attender, a closed message, or a wait_for_user_input message not
                    // yet accepted, forces true whatever the pending check decided.
                    if (!lastMessage.isClosed) {
                        if (NullUtil.isValid(lastMessage.content?.type)) {
                            if (lastMessage.content?.type?.equals("wait_for_user_input", true) == true
                                && lastMessage.content.isAccepted == false) {
                                isAwaiting = true
                            }
                        }
                    } else {
                        isAwaiting = true
                    }
                } else if (!lastMessage.isClosed && (!NullUtil.isValid(lastMessage.content) || lastMessage.content.isPending != true)) {
                    isAwaiting = NullUtil.isValid(lastMessage.content?.type)
                            && lastMessage.content?.type?.equals("wait_for_user_input", true) == true
                            && lastMessage.content.isAccepted == false
                } else {
                    isAwaiting = true
                }
            }
        }
        // Chat status 3 or 4 always makes the result false, even when the message checks said
        // awaiting.
        return isAwaiting
                && !(NullUtil.isValid(chat) && (chat?.status == 4 || chat?.status == 3))
    }
}
