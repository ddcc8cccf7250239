package com.zoho.livechat.android.modules.messages.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.google.gson.Gson
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import connection.ConnectionManager
import core.ChatSettings
import core.ServerTime
import extensions.isNotNull
import app.countrycodes.AttachmentHelper
import helpers.ChatFlowHelper
import helpers.DepartmentsHelper
import helpers.PermissionHelper
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import message.ChatMessage
import messaging.MessageBuilder
import requests.ChatActionRequest
import views.BannerViewHolder
import views.ChatViewHolder
import views.EmptyStateViewHolder
import views.QueueCountDownTimer

internal class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener,
    KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener,
    ChatStateListener, BackPressListener {

    private var mode: Int = 0
    private var lastVisiblePosition: Int = 0

    private var chatId: String? = null
    private var conversationId: String? = null

    /**
     * The coroutine runs on the fragment's lifecycleScope, so broadcast handling stops once the
     * fragment's lifecycle is destroyed.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lifecycleScope.launch {
                onBroadcastReceived(intent)
            }
        }
    }


    private lateinit var chatViewHolder: ChatViewHolder
    private var chatViewHolderExtra: EmptyStateViewHolder? = null
    private var queueTimer: QueueCountDownTimer? = null
    private var messagesAdapter: MessagesAdapter? = null
    lateinit var chatViewModel: ChatViewModel
    private var layoutManager: LinearLayoutManager? = null
    private var scrollListener = ScrollListener()
    private var isFirstLoad = true
    private var elapsedSeconds = 0
    /**
     * 3600 seconds is one hour.
     */
    private val timeoutSeconds = 3600

    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null

    private var attachmentHelper: AttachmentHelper? = null
    private var attachmentHolder: BannerViewHolder? = null

    private var attachmentUri: Uri? = null
    private var listener: TimerHandler? = null
    private var lastMessageTime: Long? = null

    private var mainHandler: Handler? = null
    private var countdownHandler: Handler? = null
    private var alertDialog: AlertDialog? = null

    private var lastQueueUpdateTime = 0L

    private var hasBotQuestion = false
    private var questionTitle: String? = null
    private var questionSubtitle: String? = null
    private var canVibrate = false
    private var isSending = false
    private var isAttached = false
    private var draftText: String = ""
    private var salesIQChat: SalesIQChat? = null
    private var chatJob: Job? = null
    private var bannerNameOnly = false
    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. The result goes to onCameraPermissionResult.
     */
    private val attachmentPicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onCameraPermissionResult(result)
        }

    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onRecordAudioPermissionResult(result)
        }

    private val chatReceiver = lazy { Gson() }

    /**
     * Lazy caches its first result, so if this is first read while the fragment has no context, it
     * stays null for the fragment's lifetime.
     */
    private val slideInAnimation =
        lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.slide_in) } }
    private val slideOutAnimation =
        lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.slide_out) } }


    /**
     * The flag is reset on every call. A bot question is shown only for a chat with status 2 and a
     * bot attender, when the first message is an unanswered bot message whose meta has showAction
     * set.
     */
    private fun updateBotQuestionView(filtered: List<ChatMessage>) {
        hasBotQuestion = false

        val isActiveChat = salesIQChat?.status == 2
        if (isActiveChat && salesIQChat?.isBotAttender == true) {
            val firstMsg = filtered.firstOrNull()
            if (firstMsg != null) {
                if (firstMsg.respondedMessage == null && firstMsg.isBotMessage && firstMsg.meta.isNotNull() &&
                    firstMsg.meta?.showAction == true
                ) {
                    hasBotQuestion = true
                    val cardForm = firstMsg.meta?.action
                    // If the card has no action, or its title or description is empty, the
                    // previous title and subtitle stay on screen.
                    if (cardForm != null) {
                        questionTitle = cardForm.title
                        questionSubtitle = cardForm.description
                    }
                }
            }
        }

        // The reply layout is hidden whenever bot actions are enabled, even when there is no
        // pending question.
        if (!ChatSettings.isBotActionEnabled())
            chatViewHolder.replyLayout.visibility = View.VISIBLE
        else
            chatViewHolder.replyLayout.visibility = View.GONE
        if (hasBotQuestion && ChatSettings.isBotActionEnabled()) {
            chatViewHolder.botActionLayout.visibility = View.VISIBLE
            if (!questionTitle.isNullOrEmpty()) {
                chatViewHolder.botActionTitle.text = questionTitle
            }
            if (!questionSubtitle.isNullOrEmpty()) {
                chatViewHolder.botActionDescription.text = questionSubtitle
            }
            chatViewHolder.botActionButton.setOnClickListener {
                // When not connected the click does nothing and the action layout stays visible.
                // When connected, the layout is hidden as soon as the request starts, before any
                // result arrives.
                if (ConnectionManager.getStatus() == ConnectionManager.ConnectionState.CONNECTED) {
                    ChatActionRequest(
                        salesIQChat?.visitorid,
                        salesIQChat?.deptid,
                        salesIQChat?.chid
                    ) { response, code ->
                        onChatActionResult(response, code)
                    }.start()
                    chatViewHolder.botActionLayout.visibility = View.GONE
                }
            }
        } else {
            chatViewHolder.botActionLayout.visibility = View.GONE
        }
    }

    private fun sendReopenMessage(displayName: String): Long {
        val reopenMessageTime = ServerTime.getServerTime()
        val reopenMsg = MessageBuilder.buildMessage(
            salesIQChat,
            displayName,
            reopenMessageTime,
            LiveChatUtil.getAnnonID(),
            LiveChatUtil.getVisitorName(),
            null,
            ChatMessage.MessageExtra.ReopenQuestion,
            ChatMessage.MessageStatus.Sending
        )
        if (reopenMsg != null) {
            chatViewModel.addMessage(reopenMsg)
        }
        // The time is returned even when no message could be built.
        return reopenMessageTime
    }

    private fun updateQueueLayout() {
        if (salesIQChat.isNotNull() && salesIQChat?.canShowQueueLayout() == true) {
            chatViewHolder.queueLayout.visibility = View.VISIBLE
            // Pads to at least two digits: 3 becomes "03", 12 stays "12" and 123 stays "123".
            val df = DecimalFormat("00")
            val positionFormatted = df.format(LiveChatUtil.getLong(salesIQChat?.queuePosition))
            chatViewHolder.queuePositionText.text = positionFormatted
            // The countdown needs a positive start time, end time and position. Otherwise the
            // layout shown above is hidden again and any running timer is cancelled.
            if (salesIQChat!!.queueStartTime > 0L && salesIQChat!!.queueEndTime > 0L && salesIQChat!!.queuePosition > 0) {
                // The estimate is position times queueEndTime, e.g. position 3 with queueEndTime
                // 60 gives 180.
                val positionEstimation =
                    LiveChatUtil.getInteger(salesIQChat!!.queuePosition * salesIQChat!!.queueEndTime)
                startCountdown(salesIQChat!!.queueStartTime, positionEstimation)
            } else {
                chatViewHolder.queueLayout.visibility = View.GONE
                if (queueTimer.isNotNull()) {
                    queueTimer?.cancel()
                }
            }
        } else {
            chatViewHolder.queueLayout.visibility = View.GONE
            if (queueTimer.isNotNull()) {
                queueTimer?.cancel()
            }
        }
        if (activity.isNotNull()) {
            // Rebuilds the options menu so it reflects the queue state just applied.
            activity?.invalidateOptionsMenu()
        }
    }

    private fun applyLanguage() {
        // A null or blank language leaves the locale untouched. Any failure is logged and
        // swallowed.
        runCatching {
            val language = LiveChatUtil.getLanguage()
            if (!language?.trim { it <= ' ' }.isNullOrEmpty()) {
                // A one-argument Locale would treat "zh_TW" as a language code, so language and
                // country are split here.
                val locale = when {
                    language.equals("zh_TW", true) || language.equals("zh_tw", true) -> {
                        Locale("zh", "TW")
                    }

                    // Java's Locale uses the legacy code "in" for Indonesian.
                    language.equals("id", true) -> Locale("in")
                    else -> Locale(language)
                }
                // This changes the default locale for the whole process, not just this fragment.
                Locale.setDefault(locale)
                val config = Configuration().apply {
                    this.locale = locale
                }
                resources.updateConfiguration(config, null)
            }
        }.onFailure { throwable ->
            LiveChatUtil.log(throwable)
        }
    }

    private fun resetTypingState() {
        lastQueueUpdateTime = 0L
        elapsedSeconds = 0
        chatViewHolder.recordTimeText.text = ""
    }


    private fun checkCameraPermission() {
        if (activity != null) {
            if (PermissionHelper.shouldShowPermissionDialog(
                    Manifest.permission.CAMERA
                )
            ) {
                // Request code 301 identifies this dialog. When no rationale is needed, the system
                // permission prompt is launched directly.
                PermissionHelper.showPermissionDialog(
                    activity,
                    301,
                    activity?.getString(R.string.camera_permission_message)
                )
                    .setOnDismissListener { dialog -> onPermissionDialogDismissed(dialog) }
            } else {
                attachmentPicker.launch(Manifest.permission.CAMERA)
            }
        }
    }

    private fun sendQuestion(data: String) {
        val conversationId = UUID.randomUUID().toString()
        this.conversationId = conversationId
        // "temp_chid" is a placeholder chid and is also the key the chat is read back under below.
        chatViewModel.updateChatIds(conversationId, "temp_chid")
        val salesIQChat = SalesIQChat(conversationId, "temp_chid", null, ServerTime.getServerTime(), 1)
        salesIQChat.question = data

        // The attender name falls back to the default string when the configured one is blank.
        val departments = ChatFlowHelper.getDepartments()
        val queueDepartments = ChatFlowHelper.getQueueDepartments()
        // dName stays null when neither department source is present.
        var dName: String? = null
        if (departments.isNotNull()) {
            dName = departments?.name
            if (dName == null || dName.trim { it <= ' ' }.isEmpty()) {
                dName = getString(R.string.default_attender_name)
            }
        } else if (queueDepartments.isNotNull()) {
            dName = queueDepartments?.name
            if (dName == null || dName.trim { it <= ' ' }.isEmpty()) {
                dName = getString(R.string.default_attender_name)
            }
        }

        salesIQChat.lastmsgtime = ServerTime.getServerTime()
        ChatProvider.upsertChat(salesIQChat)
        // If no chat is stored under "temp_chid", the "trigger_temp_chid" chat is used instead.
        this.salesIQChat = LiveChatUtil.getChat("temp_chid")
            ?: LiveChatUtil.getChat("trigger_temp_chid")

        // Build the local question message.
        val questionMessage = ChatMessage.create(
            salesIQChat.convID,
            salesIQChat.visitorid,
            salesIQChat.chid,
            ChatMessage.MessageExtra.Question,
            ChatMessage.MessageStatus.Sending,
            salesIQChat.time,
            LiveChatUtil.getString(salesIQChat.time),
            data,
            salesIQChat.time,
            salesIQChat.time,
            LiveChatUtil.getAnnonID(),
            LiveChatUtil.getVisitorName()
        )

        // With a bot attender or a single department the chat is started here
        // with the first department.
        if (ChatFlowHelper.isBotEnabled() || LiveChatUtil.hasOnlySingleDepartment(departments) || LiveChatUtil.hasOnlySingleDepartment(
                queueDepartments
            )
        ) {
            chatViewModel.addMessage(questionMessage)
            ChatFlowHelper.updateChatState(false)
            // Assumes the department list is non-empty and that its first item is a Department.
            // Otherwise this line throws.
            val singleDepartment =
                DepartmentsHelper.getDepartmentList(false, null)[0] as Department
            salesIQChat.deptid = singleDepartment.id
            salesIQChat.departmentName = singleDepartment.name
            if (ChatFlowHelper.isBotEnabled()) {
                // The attender name is set only for bot chats.
                salesIQChat.attenderName = dName
            }
            salesIQChat.lastmsgtime = ServerTime.getServerTime()
            ChatProvider.upsertChat(salesIQChat)
            // The chat is saved again with the department set and re-read. This read has no
            // "trigger_temp_chid" fallback.
            this.salesIQChat = LiveChatUtil.getChat("temp_chid")
            confirmGdprAndStart(
                salesIQChat,
                chatViewModel.getMessage(salesIQChat.chid),
                false
            )
        } else {
            // On this path the question is stored as Sent rather than Sending before sendMessage
            // runs.
            val updatedMessage = questionMessage.copy(status = ChatMessage.MessageStatus.Sent)

            chatViewModel.saveMessage(updatedMessage)
            sendMessage(false)
        }
    }

    private fun resetChatViewAnimation() {
        updateSendButton(false)
        chatViewHolder.slideView.x = 0.0f
        chatViewHolder.slideView.alpha = 1.0f
        chatViewHolder.recordingLayout.visibility = View.GONE
        chatViewHolder.messageEditLayout.visibility = View.VISIBLE
        // A zero duration snaps the scale back immediately instead of animating.
        chatViewHolder.recordButton.animate().scaleX(1.0f).setDuration(0L).start()
        chatViewHolder.recordButton.animate().scaleY(1.0f).setDuration(0L).start()
    }

    /**
     * Bound to the main looper, so handleRefresh always runs on the main thread, whatever thread
     * posts. Every message triggers a refresh, whatever its what or obj.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }

    companion object {
        /**
         * Kept in the companion object, so the value is shared by every instance of this fragment
         * and outlives fragment recreation within the process.
         */
        private var lastErrorCode: Int? = null
    }
}
