package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.ColorRes
import com.zoho.livechat.android.StringRes
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import connectivity.ConnectionManager
import base.BaseFragment
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import app.countrycodes.AttachmentHelper
import app.countrycodes.ContextColorUtils
import app.countrycodes.SizeFormatter
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import livechat2.ComponentRegistry
import extensions.NullUtil
import model.Conversation
import viewholders.BannerViewHolder
import viewholders.ChatViewHolder
import viewholders.FooterViewHolder
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener, KeyboardListener,
    View.OnTouchListener, MessageActionListener, AttachmentListener,
    ChatStateListener, BackPressListener {

    private var canVibrate: Boolean = false
    private var attachmentHelper: AttachmentHelper? = null
    private lateinit var attachmentHolder: BannerViewHolder
    private lateinit var inputViewHolder: FooterViewHolder
    private lateinit var chatViewHolder: ChatViewHolder
    private var timerHandler: TimerHandler? = null
    private var elapsedSeconds: Int = 0
    private var isSending: Boolean = false
    private var attachmentUri: Uri? = null
    private var lastQueueUpdateTime = 0L
    private var layoutManager: LinearLayoutManager? = null
    private var chat: SalesIQChat? = null
    private var toolbar: Toolbar? = null
    private var actionBar: ActionBar? = null
    private var mainHandler: Handler? = null
    private var bannerNameOnly: Boolean = false
    private var lastMessageTime: Long? = null
    private var currentText: String = ""
    private var isFirstLoad: Boolean = false

    private fun updateInputState() {
        // Statuses 4 and 3 both take this branch. The input is hidden only while isFirstLoad is
        // set.
        if (NullUtil.isNotNull(chat) && (chat?.status == 4 || chat?.status == 3)) {
            if (isFirstLoad) {
                chatViewHolder.inputLayout.setVisibility(View.GONE)
                chatViewHolder.recordingLayout.setVisibility(View.GONE)
                chatViewHolder.msgEditText.removeTextChangedListener(this)
                LiveChatUtil.hideKeyboard(chatViewHolder.inputLayout)
            }
            // The reopen option is offered only on the first load. The click handler clears
            // isFirstLoad, so later refreshes hide it again.
            if (LiveChatUtil.isReopenEnabled() && !LiveChatUtil.checkMultipleChatRestriction() && isFirstLoad) {
                chatViewHolder.reopenLayout.setVisibility(View.VISIBLE)
                chatViewHolder.reopenButton.setOnClickListener {
                    isFirstLoad = false
                    // Connects first so the reopened chat can send as soon as the input is
                    // restored below.
                    if (ConnectionManager.getConnectionState() != ConnectionManager.State.CONNECTED) {
                        LiveChatManager.connect()
                    }
                    chatViewHolder.reopenLayout.setVisibility(View.GONE)
                    actionBar?.A(StringRes.reopenChatTitle)
                    chatViewHolder.inputLayout.setVisibility(View.VISIBLE)
                    chatViewHolder.inputCardView.setVisibility(View.VISIBLE)
                    chatViewHolder.inputCardView.setAlpha(1.0f)
                    chatViewHolder.msgEditText.setEnabled(true)
                    chatViewHolder.msgEditText.addTextChangedListener(this)
                    chatViewHolder.msgEditText.setHint(StringRes.messageHint)
                    updateSendButton(true)
                    updateAttachButtonState()
                    chatViewHolder.msgEditText.requestFocus()
                    LiveChatUtil.showKeyboard(chatViewHolder.msgEditText)
                }
            } else {
                chatViewHolder.reopenLayout.setVisibility(View.GONE)
            }
        } else {
            chatViewHolder.reopenLayout.setVisibility(View.GONE)
            // canVibrate is true only between startVoiceRecording and stopVoiceRecording, so a
            // refresh during recording leaves the recording layout in place.
            if (!canVibrate) {
                chatViewHolder.inputLayout.setVisibility(View.VISIBLE)
                chatViewHolder.recordingLayout.setVisibility(View.GONE)
                chatViewHolder.inputCardView.setVisibility(View.VISIBLE)
            }

            // While a bot reply is awaited, the input is dimmed to 0.38 alpha and disabled, and
            // the watcher is detached. The hint then follows the last message's meta.
            if (isAwaitingBotResponse()) {
                LiveChatUtil.hideKeyboard(chatViewHolder.inputLayout)
                chatViewHolder.inputCardView.setAlpha(0.38f)
                chatViewHolder.msgEditText.removeTextChangedListener(this)
                chatViewHolder.msgEditText.setEnabled(false)
                updateSendButton(true)
                // chat must be non-null here; `!!` throws otherwise.
                chatViewModel.fetchLastMessage(chat!!.convID) { message ->
                    if (NullUtil.isNotNull(message?.meta)) {
                        if ("pending".equals(message?.meta?.status, true)) {
                            setupChatToolbar()
                            chatViewHolder.msgEditText.setText("")
                            chatViewHolder.msgEditText.setHint(StringRes.pendingHint)
                        } else if (NullUtil.isNotNull(message?.meta?.inputCard) && NullUtil.isNotNull(message?.meta?.inputCard?.inputField)) {
                            setupChatToolbar()
                            chatViewHolder.msgEditText.setText("")
                            chatViewHolder.msgEditText.setHint(StringRes.inputFieldHint)
                        }
                    }
                    // Runs whether or not the last message had meta.
                    showChatPlaceholder()
                }
            } else {
                // Input stays enabled only when no active conversation id is registered.
                if (ComponentRegistry.getActiveConversation()?.id == null) {
                    chatViewHolder.inputCardView.setAlpha(1.0f)
                    chatViewHolder.msgEditText.setEnabled(true)
                } else {
                    chatViewHolder.msgEditText?.setEnabled(false)
                    chatViewHolder.inputCardView?.setAlpha(0.38f)
                }

                // The watcher is re-attached here because the closed and awaiting-reply branches
                // detach it.
                chatViewHolder.msgEditText.addTextChangedListener(this)

                if (NullUtil.isNotNull(chat)) {
                    // A saved draft is restored unless the status is 4.
                    if (chat?.status != 4 && !chat?.draft.isNullOrEmpty()) {
                        prefillEditText(chatViewHolder.msgEditText, chat?.draft)
                    }
                }
                chatViewHolder.msgEditText.setHint(StringRes.messageHint)
                updateSendButton(false)
            }

            updateAttachButtonState()
        }

        if (NullUtil.isNotNull(chat)) {
            if (chat?.status != 4 && chat?.status != 3 && LiveChatUtil.canShowAdvertiseBadge()) {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.VISIBLE)
                chatViewHolder.advertiseBadgeView.setOnClickListener { openCompanyWebsite(it) }
                if (NullUtil.isNotNull(chatViewHolder.recyclerView)) {
                    chatViewHolder.recyclerView.q1(0)
                }
            } else if (chat == null && LiveChatUtil.canShowAdvertiseBadge()) {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.VISIBLE)
                chatViewHolder.advertiseBadgeView.setOnClickListener { openCompanyWebsiteFromView(it) }
                if (NullUtil.isNotNull(chatViewHolder.recyclerView)) {
                    chatViewHolder.recyclerView.q1(0)
                }
            } else {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.GONE)
            }
        } else {
            if (chat == null && LiveChatUtil.canShowAdvertiseBadge()) {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.VISIBLE)
                chatViewHolder.advertiseBadgeView.setOnClickListener { openCompanyWebsiteFromView(it) }
                if (NullUtil.isNotNull(chatViewHolder.recyclerView)) {
                    chatViewHolder.recyclerView.q1(0)
                }
            } else {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.GONE)
            }
        }
    }

    private fun startRecordingTimer() {
        lastQueueUpdateTime = System.currentTimeMillis()
        // The counter and timer text reset on each start, so every recording counts from zero.
        elapsedSeconds = 0
        isSending = true
        chatViewHolder.recordingTimerView.text = ""
        timerHandler?.sendEmptyMessage(0)
    }

    private fun startVoiceRecording() {
        canVibrate = true
        startRecordingTimer()
        lastMessageTime = LiveChatManager.elapsedTime
        var fileName = "$lastMessageTime.mp3"
        if (NullUtil.isNotNull(chat?.attenderName)) {
            // The quoted tail makes the time value and ".mp3" literal text. The pattern uses a
            // 12-hour clock plus an English AM/PM marker, giving
            // "Voice_message-yyyyMMdd-hh_mm_ss<AM|PM>_<time>.mp3".
            val simpleDateFormat = SimpleDateFormat(
                "yyyyMMdd-hh_mm_ssaaa'_" + lastMessageTime + ".mp3'",
                Locale.ENGLISH
            )
            val instance = Calendar.getInstance()
            instance.setTimeInMillis(lastMessageTime!!)
            fileName = "Voice_message-" + simpleDateFormat.format(instance.getTime())
        }
        val audioFile = File(SizeFormatter.directories.voiceNoteDirectory(), fileName)
        // If creating the file fails, the error is only logged and recording is still set up with
        // this path.
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile()
            } catch (e: IOException) {
                LiveChatUtil.log(e)
            }
        }
        attachmentUri = Uri.fromFile(audioFile)
        // The output file is set before prepare(), and prepare() runs before start().
        attachmentHelper = AttachmentHelper.create(chatViewHolder.recordingView, getActivity())
        attachmentHelper?.setOutputFile(audioFile.absolutePath)
        attachmentHelper?.prepare()
        attachmentHelper?.setActive(true)
        attachmentHelper?.start()
    }

    // Dialog button action: sends the message, with its action data when present.
    private fun onSendConfirmed(actionData: Conversation.MessageActionData?, message: String) {
        // Consent is accepted before the message is sent. The queue layout is refreshed after it.
        acceptGdprConsent()
        if (NullUtil.isNotNull(actionData)) {
            sendQuestionIfAllowed(message, actionData)
        } else {
            sendQuestion3(message)
        }
        updateQueueLayout()
    }

    private fun stopRecordingTimer() {
        lastQueueUpdateTime = 0L
        isSending = false
        // Removing pending what=0 messages ends the ticks queued by startRecordingTimer.
        timerHandler?.removeMessages(0)
    }

    private fun stopVoiceRecording() {
        stopRecordingTimer()
        canVibrate = false
        if (NullUtil.isNotNull(attachmentHelper)) {
            attachmentHelper?.stop()
            attachmentHelper?.release()
            // Nulling the helper makes a repeated stop skip the stop and release calls.
            attachmentHelper = null
        }
    }

    private fun refreshChatState() {
        val isEnable = ChatPreferences.isEnabled()
        // With no chat, the enabled state is saved under the placeholder key "temp_chid". It is
        // saved before the views below read it.
        val chid = if (NullUtil.isNotNull(chat)) chat?.chid else "temp_chid"
        ChatPreferences.saveEnabledState(isEnable, chid)
        updateInputState()
        updateQueueLayout()
        updateAttachButtonState()
        refreshOptionsMenu()
        updateOfflineView()
        // Called with defaults, so the connected-to banner is hidden on every refresh.
        handleConnectedToBannerVisibility()
    }

    // Tints the dialog's negative and positive buttons.
    private fun tintDialogButtons(alertDialog: AlertDialog) {
        // AlertDialog creates its buttons only once shown, so call this after show().
        val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextColorUtils.getColor(context, ColorRes.dialogButtonColor))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextColorUtils.getColor(context, ColorRes.dialogButtonColor))
    }

    private fun handleConnectedToBannerVisibility(showBanner: Boolean = false, name: String? = null) {
        // With bannerNameOnly set, only the attender name is updated and the banner is never
        // animated.
        if (!bannerNameOnly) {
            if (showBanner) {
                lifecycleScope.launch {
                    val bannerLayout = chatViewHolder.connectedToBannerLayout
                    // The passed name wins over chat.attenderName. If both are null, the previous
                    // name stays.
                    val attenderName = name ?: chat?.attenderName
                    if (attenderName != null) {
                        chatViewHolder.setConnectedToName(attenderName)
                    }
                    // Chat loading is held on for the banner's 4000 ms display plus the 300 ms
                    // exit animation, 4.3 s in total.
                    setChatLoading(true)
                    bannerLayout.visibility = View.VISIBLE
                    if (bannerEnterAnimation.value != null) {
                        bannerLayout.startAnimation(bannerEnterAnimation.value)
                    }
                    delay(4000L)
                    if (bannerExitAnimation.value != null) {
                        bannerLayout.startAnimation(bannerExitAnimation.value)
                    }
                    delay(300L)
                    bannerLayout.visibility = View.GONE
                    setChatLoading(false)
                }
            } else {
                chatViewHolder.connectedToBannerLayout.visibility = View.GONE
            }
        } else {
            val attenderName = name ?: chat?.attenderName
            attenderName?.let { chatViewHolder.setConnectedToName(it) }
        }
    }

    /**
     * Bound to the main looper, so handleRefresh runs on the UI thread whatever the message's what
     * value.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }
}
