package com.zoho.livechat.android.modules.messages.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.CommonUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import connection.ConnectionManager
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import formatters.MessageFormatter
import app.countrycodes.AttachmentHelper
import helpers.ChatLifecycleUtil
import helpers.DepartmentsUtil
import helpers.FileUtil
import helpers.PermissionUtil
import helpers.ResourceUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import messages.ChatMessage
import notifiers.ChatEventDispatcher
import tasks.QuestionResponseTask
import viewholders.BannerViewHolder
import viewholders.ChatViewHolder
import viewholders.EmptyStateViewHolder
import viewholders.FooterViewHolder
import java.io.File

/**
 * Chat screen. It handles the text input, hold-to-record voice notes with slide-to-cancel, the
 * end-chat timer, menu actions and chat state updates.
 */
class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener, KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener, ChatStateListener, BackPressListener {
    private var canVibrate: Boolean = false
    private var attachmentUri: Uri? = null
    private var lastVisiblePosition: Int = 0
    private var mode: Int = 0
    private var chatId: String? = null
    private var conversationId: String? = null
    private var chatJob: Job? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var lastMessageTime: Long? = null
    private var messagesAdapter: ChatMessagesAdapter? = null
    private var chatViewHolderExtra: EmptyStateViewHolder? = null
    private var attachmentHelper: AttachmentHelper? = null
    private var attachmentHolder: BannerViewHolder? = null
    private var inputViewHolder: FooterViewHolder? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var mainHandler: Handler? = null
    private var countdownHandler: Handler? = null
    private var draftText: String = ""
    private val broadcastReceiver: BroadcastReceiver
    private val permissionLauncher: ActivityResultLauncher<String>

    /**
     * Bound to the main looper, so handling always runs on the UI thread. Every message goes to
     * handleMainThreadMessage whatever its what value.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleMainThreadMessage()
        }
    }

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance and outlives fragment
         * recreation.
         */
        private var lastErrorCode: Int? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so the same view model is shared with other fragments of that
        // activity and outlives this view.
        chatViewModel = ViewModelProvider(requireActivity()).get(ChatViewModel::class.java)
        // Registered here and unregistered in onDestroyView, so the receiver's life matches the
        // view's.
        activity?.let { act ->
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver, IntentFilter("receivelivechat"))
        }
        val view = inflater.inflate(R.layout.siq_chat_container, container, false)
        chatViewHolder = ChatViewHolder(view)

        if (arguments != null) {
            chatId = arguments?.getString("chid", null)
            conversationId = arguments?.getString("convID", null)
            // Falls back to 0 when the arguments have no "unreadCount".
            lastErrorCode = arguments?.getInt("unreadCount", 0)
            // Runs in lifecycleScope, so it is cancelled with the fragment. State is restored
            // before the chat is initialised, and the input is refreshed last.
            lifecycleScope.launch {
                restoreChatState()
                initializeChat(getPendingMessage(), getPendingChatId())
                refreshChatInput()
            }
        }

        var siHideTouchOutside = view.findViewById(R.id.siq_chat_container) as RelativeLayout?

        return view
    }


    override fun onDestroy(){
        super.onDestroy()
        ChatPreferences.setChatOpened(false, "temp_chid")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ChatEventDispatcher.setChatStateListener(null)
        // Stops work that would otherwise touch views that no longer exist.
        chatJob?.cancel()
        activity?.let { act ->
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                activity?.let { act ->
                    activity?.onBackPressed()
                }
                true
            }

            com.zoho.livechat.android.R.id.siq_menu_chat_more -> true

            // End chat. The chat is loaded lazily from the arguments, preferring the conversation
            // id over chid. The confirmation only shows when a chat is found, but the item is
            // consumed either way.
            2 -> {
                if (chat == null) {
                    var chid: String? = null
                    var conversationId: String? = null
                    if (arguments != null) {
                        chid = arguments?.getString("chid", null)
                        conversationId = arguments?.getString("convID", null)
                    }
                    chat = if (conversationId != null) LiveChatUtil.getChatFromConvID(conversationId) else LiveChatUtil.getChat(chid)
                }

                chat?.let {
                    showEndChatConfirmation()
                }
                true
            }

            1 -> {
                showInputDialog()
                true
            }

            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        LiveChatUtil.hideKeyboard(chatViewHolder.messageEditText)
        ChatPreferences.setChatOpened(false, "temp_chid")
        inputViewHolder?.cancel()
        chatViewHolderExtra?.cancel()
        attachmentHolder?.cancel()
        saveDraft()
        ChatLifecycleUtil.onChatPaused()
    }

    override fun onResume() {
        super.onResume()
        doOnResume()
    }

    override fun onTextChanged(input: CharSequence, start: Int, before: Int, count: Int) {
        updateSendButton(false)
        // Each keystroke made while not connected asks for a reconnect.
        if (ConnectionManager.getConnectionState() !== ConnectionManager.ConnectionState.CONNECTED) {
            LiveChatManager.reconnect()
        } else if (chat != null && chat?.getStatus() == 2 && draftText.length == 0) mainHandler?.let {
            mainHandler?.removeMessages(0)
            mainHandler?.sendEmptyMessage(0)
        }
    }

    override fun onTick(millisUntilFinished: Int) {
        // No timer is shown when there is no chat or its end time is 0.
        if (chat == null || chat?.getTimerEndTime()?.toLong() == 0L) return
        chatViewHolder.endChatTimerLayout.visibility = View.VISIBLE
        val text: String = getResources().getString(R.string.chat_messages_endchattimer)
        // The span covers only the inserted number. With "%1$s" at index 8 and 45 remaining,
        // characters 8 to 10 are coloured.
        val elipsisStart = text.indexOf("%1\$s")
        val elipsisEnd = elipsisStart + millisUntilFinished.toString().length
        val output: String = String.format(text, millisUntilFinished.toString())
        val spannableString = SpannableString(output)
        val wmsTheme: Int = Color.parseColor("#D6473F")
        spannableString.setSpan(ForegroundColorSpan(wmsTheme), elipsisStart, elipsisEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        chatViewHolder.endChatTimerText.setText(spannableString)
    }

    override fun onTouch(window: View, event: MotionEvent): Boolean {
        // Recording gestures apply only while the input is blank. Returning false otherwise leaves
        // the touch to normal handling.
        if (isInputBlank()) {
            val eventAction = event.action
            val x = event.rawX.toDouble().toInt()
            when (eventAction) {
                MotionEvent.ACTION_DOWN -> {
                    // Without microphone permission the gesture is consumed and no recording
                    // starts. Either the rationale dialog (request 305) or the system prompt is
                    // shown.
                    if (activity != null && ContextCompat.checkSelfPermission(requireActivity(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                        if (PermissionUtil.shouldShowRationale("android.permission.RECORD_AUDIO")) {
                            PermissionUtil.showPermissionDialog(activity, 305, getResources().getString(R.string.chat_permission_record_audio))
                                .setOnDismissListener { dialog -> onPermissionDialogDismissed(dialog) }
                        } else {
                            permissionLauncher.launch("android.permission.RECORD_AUDIO")
                        }
                        return true
                    }
                    chatViewHolder.audioRecordingLayout.visibility = View.VISIBLE
                    chatViewHolder.audioRecordingIcon.setColorFilter(
                        ResourceUtil.getColor(chatViewHolder.audioRecordingIcon.context, R.color.chat_audio_recording_icon),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    chatViewHolder.messageInputLayout.visibility = View.INVISIBLE
                    // Records the starting x for measuring the slide. A quarter of the screen
                    // width is the cancel distance, e.g. 1080 px gives 270 px.
                    mode = event.rawX.toInt()
                    lastVisiblePosition = ChatPreferences.getScreenWidth() / 4
                    startVoiceRecording()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Read before stopVoiceRecording so the value from this gesture is used even
                    // if stopping changes it.
                    val isSlidedAlready = canVibrate
                    stopVoiceRecording()
                    if (isSlidedAlready) {
                        if (getLoadThreshold() >= 1) {
                            // With chat status 4 the recording is discarded instead of sent.
                            if (chat != null && chat?.getStatus() == 4) {
                                resetChatViewAnimation()
                                resetTypingState()
                                return true
                            }
                            var outFile: File? = null
                            if (attachmentUri?.getPath() != null) {
                                outFile = attachmentUri?.getPath()?.let { File(it) }
                                // Makes the recorded file visible to the media store; the scan
                                // result is ignored.
                                MediaScannerConnection.scanFile(getActivity(), arrayOf<String?>(outFile?.getAbsolutePath()), null) { path: String?, uri: Uri? -> ignoreUriResult(path, uri) }
                            }
                            val displayName = CommonUtil.FileInfo.getDisplayName(attachmentUri)
                            val fileName: String = FileUtil.getFileName(attachmentUri)
                            // Keep the part of the name before the last "_"
                            val nameEnd = fileName.lastIndexOf("_")
                            // "voice_123" becomes "voice.mp3". A name without "_" is kept whole.
                            var fileExtension: String = fileName.substring(0, if (nameEnd < 0) fileName.length else nameEnd)
                            fileExtension = "$fileExtension.mp3"
                            try {
                                val timeMills = LiveChatManager.getServerTime()
                                var inputFile: File? = null
                                if (outFile != null) {
                                    val baseName = outFile.nameWithoutExtension
                                    val baseNameEnd = baseName.lastIndexOf("_")
                                    // The file is renamed to its base name plus server time, e.g.
                                    // "rec_42.mp3" at time 1700 becomes "rec_1700.mp3".
                                    inputFile = File(outFile.getParentFile()?.getAbsolutePath() + "/" + baseName.substring(0, if (baseNameEnd < 0) baseName.length else baseNameEnd) + "_" + timeMills + ".mp3")
                                }
                                inputFile?.createNewFile()
                                if (inputFile != null && outFile?.exists() == true) outFile.renameTo(inputFile)
                                // The size is read after the rename and is 0 when there is no
                                // file.
                                saveRecordedAudio(null, inputFile, displayName, inputFile?.length() ?: 0, fileExtension, timeMills, true)
                            } catch (e: java.lang.Exception) {
                                LiveChatUtil.log(e)
                            }
                        }
                    }
                    // Runs on every release or cancel, whether or not a note was sent.
                    resetTypingState()
                    resetChatViewAnimation()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (attachmentHelper != null) {
                        attachmentHelper?.setSlidingLeft(event.rawX - x <= .5f)
                    }
                    // Positive when the finger has moved left of where it went down.
                    val move = (mode - event.rawX).toInt()
                    val isRtl = CommonUtil.isRtl()
                    if ((isRtl && move < 0 || !isRtl) && move > 0) {
                        // Slide-to-cancel: follow the finger and fade out the hint
                        chatViewHolder.slideToCancelLayout.setX(-move.toFloat())
                        // Fades linearly with distance. With a 270 px limit, moving 135 px gives
                        // 0.5, and 270 px or more gives 0 or less.
                        val alpha = (lastVisiblePosition - Math.abs(move)) / lastVisiblePosition.toFloat()
                        // Once fully faded, or when chat status is 4, the recording is cancelled.
                        // It is cancelled only when canVibrate is set; otherwise the move is just
                        // consumed.
                        if (alpha > 0 && chat?.getStatus() != 4) {
                            chatViewHolder.slideToCancelLayout.setAlpha(alpha)
                        } else if (!canVibrate) {
                            return true
                        } else {
                            try {
                                activity?.let { act ->
                                    val vibe: Vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // 150 ms buzz. API 26 and later take an amplitude of 10;
                                        // older versions only take a duration.
                                        vibe.vibrate(VibrationEffect.createOneShot(150, 10))
                                    } else {
                                        vibe.vibrate(150)
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                LiveChatUtil.log(e)
                            }
                            stopVoiceRecording()
                            resetTypingState()
                            // A synthetic ACTION_UP at (0,0) is dispatched to the record button so
                            // the normal release path resets the gesture.
                            val cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0)
                            chatViewHolder.audioRecordButton.dispatchTouchEvent(cancelEvent)
                        }
                    } else {
                        chatViewHolder.slideToCancelLayout.setX(0.0F)
                        chatViewHolder.slideToCancelLayout.setAlpha(1.0F)
                    }
                }
            }
            return true
        }
        return false
    }

    override fun onViewCreated(p0: View, p1: Bundle?) {
        super.onViewCreated(p0, p1)
        try {
            initChatView()
        } catch (e: Throwable) {
            // If the view cannot be initialised, the screen is left instead of showing a broken
            // chat.
            onBackPressed()
        }
    }

    override fun onChatUpdated(chatId: String) {
        // Falls back to the temporary chat ids when no chat exists for the given id.
        chat = LiveChatUtil.getChat(chatId)
        if (chat == null) chat = LiveChatUtil.getChat("temp_chid")
        if (chat == null) chat = LiveChatUtil.getChat("trigger_temp_chid")
        chat?.let {
            val department: Department = DepartmentsUtil.getDepartment(chat?.getDeptid())

            // A chat waiting for consent (status 7) shows the consent dialog before anything else.
            if(chat!!.getStatus()==7){
                var config = LiveChatUtil.getChatConsentConfig()
                showChatConsentDialog(chat, config)
            }
            else if (!department.isAvailable && LiveChatUtil.getEmbedWaitingTime() > 0) {
                reopenChat(chat!!.chid)
            } else if (chat?.chid != null && !chat?.chid.equals("temp_chid", true) && !chat?.chid.equals("trigger_temp_chid", true)) {
                sendProactiveQuestion(chat!!)
            } else {
                confirmGdprAndStart(chat, chatViewModel.getLastMessage(chat!!.chid), false)
            }
        }
    }

    override fun onImageClick(selectedMessage: ChatMessage) {
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.messageEditText)
            val intent = Intent(getContext(), ViewBotCardImageActivity::class.java)
            // The caption is HTML-unescaped and then formatted before it is passed to the viewer.
            intent.putExtra("IMAGEDNAME", MessageFormatter.getInstance().format(LiveChatUtil.unescapeHtml(selectedMessage.content)).toString())
            intent.putExtra("IMAGETIME", selectedMessage.time)
            intent.putExtra("IMAGEID", selectedMessage.id)
            intent.putExtra("IMAGEURI", selectedMessage.meta?.attachment?.url)
            startActivity(intent)
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }

    fun sendQuestionResponse(chatId: String, message: String, questionId: String) {
        // Uses the loaded chat's visitorid and chid, which are null when no chat is loaded. The
        // result is forwarded to onChatAction.
        val actionController = QuestionResponseTask(
            message,
            chat?.visitorid,
            questionId,
            chat?.chid,
        ) { chatId, callback ->
            onChatAction(chatId, callback)
        }
        actionController.execute()
    }
}
