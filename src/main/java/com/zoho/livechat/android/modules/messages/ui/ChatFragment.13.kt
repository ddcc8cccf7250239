package com.zoho.livechat.android.modules.messages.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cf.DialogBuilders
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ToastUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import livechat.state.ChatPreferences
import dh.BaseFragment
import eh.ActionListener
import eh.AttachmentListener
import eh.BackPressListener
import eh.ChatStateListener
import eh.KeyboardListener
import eh.MessageActionListener
import coroutines.AppCoroutineScope
import app.countrycodes.AttachmentHelper
import app.countrycodes.ContextColorUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rg.ChatMessage
import livechat2.ComponentRegistry
import wg.HtmlSanitizer
import yg.BannerViewHolder
import yg.ChatViewHolder
import yg.EmptyStateViewHolder
import java.text.DecimalFormat
import java.text.NumberFormat

/*
Fragment hosting the chat window.
*/
class ChatFragment() : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener,
    KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener,
    ChatStateListener, BackPressListener {

    private var attachmentHelper: AttachmentHelper? = null
    private var isInitialized = false
    private var mode = 0
    private var position = 0
    private var lastTime = 0L
    private var isPaused = false
    private lateinit var chatViewHolder: ChatViewHolder
    private lateinit var chatReceiver: Lazy<*>
    private var listener: TimerHandler? = null
    private lateinit var slideInAnimation: Lazy<Animation>
    private lateinit var slideOutAnimation: Lazy<Animation>
    private var layoutManager: LinearLayoutManager? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var bannerViewHolder: BannerViewHolder? = null

    private var chatJob: Job? = null

    companion object

    // Main-thread handler that hands every message to handleRefresh
    private inner class MainThreadHandler constructor() :
        Handler(Looper.getMainLooper()) {
        /**
         * msg.what and its contents are ignored, so every posted message triggers a refresh.
         */
        override fun handleMessage(msg: Message) {
            this@ChatFragment.handleRefresh()
        }
    }

    private var mainHandler: Handler? = null

    /*
    * Validates the message against the last message's card data, then sends it in a coroutine
    * @param message: Message
    * @param isBotCard: Passed on to the sending coroutine
    * */
    private fun loadBotResponse(message: String?, isBotCard: Boolean) {
        val messages = getChatViewModel().messagesLiveData.value
        // The first entry of the list is taken as lastMessage. If the list is null or empty,
        // nothing is sent.
        val lastMessage = messages?.firstOrNull()
        lastMessage?.let {
            var isMessageQuestion = true
            var id: String? = null
            val data = lastMessage.content?.card?.data
            // Without card data or a message, isMessageQuestion stays true and id stays null.
            if (data != null && message != null) {
                isMessageQuestion = data.resolve(message)
                id = data.default
            }
            lifecycleScope.launch {
                sendMessageCoroutine(isMessageQuestion, this@ChatFragment, isBotCard, message, id)
            }
        }
    }

    private var chatViewHolderExtra: EmptyStateViewHolder? = null

    /*
    * Starts the countdown for the remaining queue time
    * @param duration: Passed to LiveChatUtil.getTimeRemaining
    * @param progress: Passed to LiveChatUtil.getTimeRemaining
    * */
    private fun startQueueCountdown(duration: Long, progress: Int) {
        // The remaining time is multiplied by 1000 and ticks every 1000 ms, so it is taken as
        // seconds, e.g. 90 becomes 90,000 ms. When it is not positive, nothing changes and any
        // earlier countdown keeps running.
        if (LiveChatUtil.getTimeRemaining(duration, progress) > 0) {
            // Cancels the previous countdown before a new one starts, so only one instance ticks.
            chatViewHolderExtra?.cancel()
            val timer = EmptyStateViewHolder(
                LiveChatUtil.getTimeRemaining(duration, progress) * 1000,
                1000L
            )
            chatViewHolderExtra = timer.apply {
                setListener(this@ChatFragment)
                start()
            }
        }
    }

    /*
       * Waits for a pending bot trigger, if there is one
       * */
    private suspend fun waitForTriggerIfNeeded() {
        LiveChatUtil.log("Waiting for trigger in ChatFragment ${ComponentRegistry.currentBot} ${ComponentRegistry.pendingBot}")
        // Either bot slot being set is enough. The empty slot is then filled from the other, so
        // currentBot and pendingBot name the same bot from here on.
        if ((ComponentRegistry.currentBot ?: ComponentRegistry.pendingBot) != null) {
            if (ComponentRegistry.currentBot == null) ComponentRegistry.currentBot =
                ComponentRegistry.pendingBot
            else if (ComponentRegistry.pendingBot == null) ComponentRegistry.pendingBot =
                ComponentRegistry.currentBot
            AppCoroutineScope.JobHolder.instance.setJob(lifecycleScope.launch { triggerWaitCoroutine() })
            // Timeout guard: if this job is not cancelled within 5000 ms, the wait is treated as
            // timed out.
            chatJob = lifecycleScope.launch {
                LiveChatUtil.log("Waiting for trigger with delay")
                delay(5000)
                LiveChatUtil.log("Waiting for trigger - delayed")
                getChatViewModel().trackBotEvent(
                    "type" to "bot_trigger_waiting_timed_out",
                    "bot_id" to ComponentRegistry.currentBot?.id,
                    "bot_name" to ComponentRegistry.currentBot?.name
                )
                ComponentRegistry.currentBot?.let {
                    it.id?.let { id ->
                        UTSUtil.updateBotTriggeredActionsList(
                            id,
                            UTSUtil.ActionState.Delayed,
                            UTSUtil.getCustomActions(id)
                        )
                    }
                }

                LiveChatUtil.log("Waiting for trigger in ChatFragment currentBot Nullified 2")
                // Lets the user type again after the wait times out.
                chatViewHolder.inputView?.isEnabled = true
                chatViewHolder.composeLayout.alpha = 1.0f
            }
            // A null error means the 5 s delay ran to the end. Only then is the timeout toast
            // shown. On cancellation there is no toast, but currentBot is cleared in both cases.
            chatJob?.invokeOnCompletion { error ->
                LiveChatUtil.log("Waiting for trigger in ChatFragment invokeOnCompletion $error")
                if (error == null) {
                    if (ComponentRegistry.currentBot?.id != null) {
                        ToastUtil.show(R.string.livechat_bot_trigger_timed_out, 0)
                    }
                }
                ComponentRegistry.currentBot = null
                if (chat == null)
                    updateMessagesList(emptyList(), false)
            }
            if (chat == null) {
                refreshMessageList(emptyList(), false)
            }
        } else {
            // With no bot pending, a triggered chat is loaded only when the arguments carry a
            // bot_id.
            if (arguments != null && arguments?.getString("bot_id") != null)
                loadTriggeredChat()
        }
    }

    /*
        * Mark the message as failed
        * @param chatId: Chat ID
        * @param messageId: Message ID
        * */
    override fun markMessageFailed(chatId: String, messageId: String) {
        // The status is set to Failure before the message data is cleared to null.
        getChatViewModel().updateMessageStatus(
            chatId,
            messageId,
            ChatMessage.MessageStatus.Failure
        )
        getChatViewModel().updateMessageData(chatId, messageId, null)
    }

    /*
       * Copy the message to clipboard
       * @param message: Chat message
       * */
    override fun copyMessageText(message: ChatMessage) {
        // Only Text and Question messages can be copied. Other kinds get neither a clip nor a
        // toast.
        if (message.extra == ChatMessage.MessageExtra.Text || message.extra == ChatMessage.MessageExtra.Question) {
            if (activity != null) {
                val clipboardManager =
                    activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The message text is used both as the clip label and as its content.
                val clip = ClipData.newPlainText(message.text, message.text)
                clipboardManager.setPrimaryClip(clip)
            }
            Toast.makeText(context, R.string.livechat_message_copied, Toast.LENGTH_SHORT).show()
        }
    }

    /*
        * Open an image of the bot card in a different activity
        * @param message: Chat message
        * @param pos: Position of the image in the card
        * */
    override fun openImageCard(message: ChatMessage, pos: Int) {
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.inputView)
            val intent = Intent(context, ViewBotCardImageActivity::class.java)
            intent.putExtra(
                "IMAGEDNAME",
                HtmlSanitizer.get().clean(LiveChatUtil.unescapeHtml(message.name)).toString()
            )
            intent.putExtra("IMAGETIME", message.time)
            intent.putExtra("IMAGEID", message.id)
            // A pos outside the image list throws here. The catch below logs it and no activity is
            // started.
            val image = message.content?.card?.images?.get(pos)
            intent.putExtra("IMAGEURI", image?.uri)
            intent.putExtra("position", pos)
            intent.putExtra("id", image?.id)
            startActivity(intent)
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }

    /*
        * Send the message
        * @param message: Message
        * @param messageType: Message type
    * @param messageActionParam: Message action param
    * @param operatorId: Operator Id
    * */
    override fun sendMessage(
        message: String,
        messageType: ChatMessage.MessageExtra?,
        messageActionParam: String?,
        operatorId: String?
    ) {
        // An action object is built when any one of the three values is present.
        val messageAction =
            if ((messageType == null && messageActionParam == null && operatorId == null)) null else ChatMessage.MessageActionData(
                messageType,
                messageActionParam,
                operatorId
            )
        // With no chat, or a status other than 2 or 6, the message is not sent.
        if (chat != null) {
            if (chatViewHolder.inputView != null) LiveChatUtil.hideKeyboard(chatViewHolder.inputView)
            if (chat?.status == 2) {
                sendCardMessage(message, messageAction)
            } else if (chat?.status == 6) {
                // With forms disabled, the question is sent straight away and no consent dialog or
                // queue layout update follows.
                if (!LiveChatUtil.isFormEnabled()) {
                    if (messageAction != null)
                        sendQuestionIfAllowed(message, messageAction)
                    else
                        sendQuestion(message)
                    return
                }
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    val build = activity?.let { DialogBuilders.create(it) }
                    val inflate =
                        activity?.layoutInflater?.inflate(R.layout.dialog_gdpr_consent, null)
                    build?.setView(inflate)
                    build?.setTitle(getString(R.string.livechat_gdpr_consent_title))
                    val tvPolicy = inflate?.findViewById<TextView>(R.id.gdpr_consent_text)
                    tvPolicy?.typeface = ChatPreferences.getTypeface()
                    tvPolicy?.movementMethod = LinkMovementMethod.getInstance()
                    val statement = getString(R.string.livechat_gdpr_chatconsent)
                    val linkCaption = getString(R.string.livechat_gdpr_learnmore)
                    val url = LiveChatUtil.getChatConsentPolicyUrl()

                    // With no policy URL, only the statement is shown, without a link.
                    if (TextUtils.isEmpty(url)) tvPolicy?.text = statement
                    else {
                        val policyText = SpannableString("$statement $linkCaption")
                        val span =
                            ThemedLinkSpan(url, this@ChatFragment)
                        // The link starts at statement.length + 1 to skip the joining space.
                        policyText.setSpan(
                            span,
                            statement.length + 1,
                            policyText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        policyText.setSpan(
                            ForegroundColorSpan(ContextColorUtils.getLinkColor(activity)),
                            statement.length + 1,
                            policyText.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        tvPolicy?.text = policyText
                    }
                    // Only accepting consent passes the message on. Declining dismisses the dialog
                    // and the message is not sent.
                    build?.setPositiveButton(R.string.livechat_gdpr_consent_accept) { di, which ->
                        onRetryDialogClick(
                            messageAction, message, di,
                            which
                        )
                    }

                    build?.setNegativeButton(R.string.livechat_gdpr_consent_decline) { di, _ ->
                        di.dismiss()
                    }

                    val alertDialog = build?.create()
                    alertDialog?.setOnShowListener { alert -> tintDialogButtons(alertDialog, alert) }
                    alertDialog?.show()
                } else {
                    if (messageAction != null)
                        sendQuestionIfAllowed(message, messageAction)
                    else
                        sendQuestion(message)
                    updateQueueLayout()
                }
            }
        }
    }

    /*
       * Request for a chat to a department
       * @param department: Department
       * */
    override fun requestDepartmentChat(department: Department) {
        // With consent required, the department is handled only after the dialog is confirmed.
        if (LiveChatUtil.requireChatGDPRConsent()) showConfirmDialog("") { dialog, which ->
            onDepartmentConfirmed(department, dialog, which)
        }
        else onDepartmentSelected(department)
    }

    /*
       * Update the queue timer text
       * @param millis: Time to show, in milliseconds
       * */
    override fun updateQueueTimer(millis: Long) {
        // Worked example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 =
        // 5, shown as "01:02" plus the hours label. Seconds are dropped whenever hours is
        // non-zero. 65,000 ms gives "01:05" plus the minutes label. 0 ms gives an empty text, so
        // the queue timer view is left unchanged.
        val formatter: NumberFormat = DecimalFormat("00")
        val millis_conversion: Long = millis
        val hours_conversion = millis_conversion / 3600000
        var minutes_conversion = millis_conversion / 60000
        minutes_conversion = minutes_conversion % 60

        var seconds_conversion = millis_conversion / 1000

        seconds_conversion = seconds_conversion % 60

        var timerText: String = ""
        if (hours_conversion != 0L) {
            timerText = timerText + formatter.format(hours_conversion)
        }
        if (minutes_conversion != 0L) {
            if (hours_conversion != 0L) timerText = "$timerText:"
            timerText = timerText + formatter.format(minutes_conversion)
        }
        if (seconds_conversion != 0L && hours_conversion == 0L) {
            if (minutes_conversion != 0L) timerText = "$timerText:"
            timerText = timerText + formatter.format(seconds_conversion)
        }
        val ctx = ZohoLiveChat.getApplicationManager()?.appContext?.applicationContext
        if (hours_conversion != 0L) {
            timerText = timerText + " " + ctx?.getString(R.string.livechat_queue_hours)
        } else if (minutes_conversion != 0L) {
            timerText = timerText + " " + ctx?.getString(R.string.livechat_queue_minutes)
        } else if (seconds_conversion != 0L) {
            timerText = timerText + " " + ctx?.getString(R.string.livechat_queue_seconds)
        }
        val queueTimerSpannable = SpannableStringBuilder()
        if (timerText.isNotEmpty()) {
            queueTimerSpannable.append(
                chatViewHolder.rootView.context.resources.getString(
                    R.string.livechat_queue_waiting_time,
                    timerText
                )
            )
            // The bold span starts at the first place timerText occurs in the formatted string.
            val start = queueTimerSpannable.toString().indexOf(timerText)
            queueTimerSpannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + timerText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The colour span covers the last timerText.length characters. It matches the bold
            // range only when the waiting-time template ends with the time.
            queueTimerSpannable.setSpan(
                ForegroundColorSpan(
                    ContextColorUtils.getColor(
                        chatViewHolder.rootView.context,
                        R.color.queue_timer_text_color
                    )
                ), queueTimerSpannable.length - timerText.length, queueTimerSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            chatViewHolder.queueTimer.text = queueTimerSpannable
            chatViewHolder.queueTimer.setTextColor(
                ContextColorUtils.getColor(
                    chatViewHolder.queueTimer.context,
                    R.color.queue_timer_text_color
                )
            )
        }
    }

}
