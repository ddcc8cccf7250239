/*
 * Runs the chat screen. The visitor's text, card replies, voice notes and files become local
 * messages through the ChatMessage factories. Those messages go to the activity-scoped
 * ChatViewModel and are sent by tasks and threads that report back to this fragment as their
 * listener. The send path depends on the numeric status of the chat field; a second chat field is
 * read by the title, queue, card-action and resume code, and restoreChatState and awaitChatData
 * fill both from the store. With arguments, onCreateView restores the chat and runs initializeChat
 * and refreshChatInput, while onViewCreated runs initChatView, which reloads the chat and calls
 * doOnResume, as onResume also does. Chat starts pass consent dialogs while requireChatGDPRConsent
 * is true, locally created chats carry the chid "temp_chid" or "trigger_temp_chid", and every
 * attachment ends in the private suspend shareFile.
 */
package com.zoho.livechat.android.modules.messages.ui

import adapters.DepartmentAdapter
import adapters.OptionAdapter
import adapters.OptionAdapter as OptionsDialogAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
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
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countrycodes.AttachmentHelper
import app.countrycodes.ChatCache
import app.countrycodes.ChatHelper
import chat.ChatSession
import app.countrycodes.ContextColorUtils
import helpers.Departments as DepartmentLookup
import helpers.PermissionHelper as PermissionUtil
import helpers.PermissionHelper as PermissionUtils
import app.countrycodes.SizeFormatter
import app.countrycodes.TypefaceSpan
import app.util.toSafeLong
import base.BaseFragment
import chat.ChatUser
import be.ConversationRequest
import c0.DocFile
import ce.ChatTransferTask
import ce.SendQuestionThread
import chat.messages.ConversationUtils
import chat.messages.createMessage
import chatmodels.MessageType
import chatmodels.UploadProgress
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zoho.livechat.android.ColorRes
import com.zoho.livechat.android.DrawableRes
import com.zoho.livechat.android.IdRes
import com.zoho.livechat.android.LayoutRes
import com.zoho.livechat.android.R
import com.zoho.livechat.android.StringRes
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatContract
import com.zoho.livechat.android.provider.ChatProvider as ChatDataStore
import com.zoho.livechat.android.provider.ChatDatabase
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.ChatStore
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.ui.customviews.ZoomableImageView
import com.zoho.livechat.android.utils.CommonUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ToastUtil
import com.zoho.livechat.android.utils.ToastUtils
import com.zoho.salesiqembed.ZohoSalesIQ
import com.zoho.salesiqembed.android.tracking.UTSUtil
import connection.ConnectionManager
import core.ChatSettings
import core.ServerTime
import coroutines.AppCoroutineScope
import dialogs.DialogBuilders
import ee.ChatViewState
import errors.ErrorCode
import extensions.NullUtil
import extensions.fromJsonObject
import extensions.isNotNull
import formatting.HtmlParser as MessageFormatter
import formatting.HtmlParser
import fragments.ChatDetailFragment
import helpers.AppSettings
import helpers.ChatFlowHelper
import helpers.ChatLifecycleUtil
import helpers.ChatStateHelper
import helpers.Departments as DepartmentRepository
import helpers.Departments as DepartmentSelection
import helpers.Departments as DepartmentUtil
import helpers.Departments as DepartmentUtils
import helpers.Departments
import helpers.Departments as DepartmentsHelper
import helpers.Departments as DepartmentsUtil
import helpers.FileHelper
import com.zoho.livechat.android.utils.FileUtil
import helpers.PermissionHelper
import helpers.RequestLogHelper
import helpers.ResourceUtil
import helpers.SessionUtils
import hh.fromJsonSafely
import hh.isNull
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import livechat2.ComponentRegistry
import chatmodels.ChatMessage as Conversation
import messaging.MessageFactory as MessageBuilder
import messaging.MessageFactory
import models.OptionItem
import notifiers.ChatEventDispatcher
import requests.ChatActionRequest
import requests.MessageSender
import requests.TypingStatusRequest
import requests.VisitorStatusRequest
import chatmodels.ChatMessage
import chatmodels.ChatMessage as ConversationMessage
import state.ScreenshotState
import tasks.ChatStarter
import chat.ChatVisitor
import tasks.QuestionResponseTask
import threads.StartChatThread
import ui.AttachmentPreviewFragment
import uploads.PendingUpload
import views.QueueCountDownTimer as BannerViewHolder
import views.QueueCountDownTimer as ChatBannerViewHolder
import views.QueueCountDownTimer as ChatHeaderViewHolder
import viewholders.ChatViewHolder
import views.QueueCountDownTimer as FooterViewHolder
import views.QueueCountDownTimer as EmptyStateViewHolder
import views.QueueCountDownTimer
import formatting.HtmlParser as HtmlSanitizer
import yg.ChatAdapter

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener, KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener, ChatStateListener, BackPressListener {

    /**
     * Clickable span for the policy link in the consent dialog that the status-6 branch of
     * sendMessage(message, type, param, operatorId) builds. The link is painted in the color
     * ContextColorUtils.getColor returns while the fragment still has a context, and in black once
     * it has none. It is underlined in both cases, and a tap opens the URL through openUrl. The
     * fragment reference is kept only to read that context at draw time.
     */
    private class ThemedLinkSpan(val url: String, private val fragment: ChatFragment) : ClickableSpan()
    {
        /**
         * updateDrawState runs whenever the text is drawn, so the color is chosen again on every
         * redraw rather than fixed when the span is built. super runs first, so the default link
         * styling is in place before the color and underline are overwritten.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            if (NullUtil.isNotNull(fragment.context))
                ds.color = ContextColorUtils.getColor(fragment.context)
            else
                ds.color = Color.BLACK
            ds.isUnderlineText = true
        }

        override fun onClick(textView: View) {
            LiveChatUtil.openUrl(url)
        }
    }

    /**
     * Same link behaviour without any theme lookup: always black and underlined.
     * showChatConsentDialog uses it for the policy link of its consent text.
     */
    private class PlainLinkSpan(private val url: String) : ClickableSpan()
    {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.BLACK
            ds.isUnderlineText = true
        }

        override fun onClick(textView: View) {
            LiveChatUtil.openUrl(url)
        }
    }

    private fun launchFilePicker(intent: Intent)
    {
        activity?.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 0)
    }

    private fun updateChatMessages(items: List<ChatMessage>?) {
        if (items != null) {
            updateMessagesList(items)
            hideChatActions()
        }
    }

    private fun refreshChatState(state: ChatViewModel.ChatViewState) {
        val items = chatViewModel.messages.value
        if (items != null)
            updateMessagesList(items, true)
        hideChatActions()
    }

    /**
     * Fills two out-parameters. The stream is written to a file whose name FileHelper builds from
     * fileName and time, and a drawable is then decoded from that file's path. When no file is
     * produced, the drawable stays null. shareImageLoader wraps both refs into a Pair for its
     * caller.
     */
    private fun loadShareImage(file: Ref.ObjectRef<File?>, stream: InputStream, fileName: String, time: Long, newFileData: Ref.ObjectRef<Drawable?>) {
        file.element = FileHelper.saveToFile(stream, FileHelper.buildFileName(fileName, time))
        newFileData.element = if (file.element?.absolutePath != null) Drawable.createFromPath(file.element?.absolutePath) else null
    }

    private fun updateProgress(progress: List<UploadProgress>) {
        progress.forEach {
            val index = chatAdapter?.indexOf(it.id) ?: -1
            if (index != -1) {
                chatAdapter?.notifyItemChanged(index, listOf(MessagesAdapter.PayloadType.Progress, it.id, it.progress))
            }
        }
    }

    /**
     * Core attachment send, run on the IO dispatcher because the public shareFile launches it
     * through shareFileInBackground. It settles the timestamp, turns the stream into a file when
     * no file was given, and measures image bounds or media duration before calling the view
     * model, so the message carries its metadata from the start. Nothing is sent unless the chat
     * field has chid, visitorid and rchatid, so a chat missing any of them drops the attachment
     * without notice.
     */
    private suspend fun shareFile(file: File?, time: Long?, stream: InputStream?, fileName: String?, size: Long, mimeType: String?, isVoiceNote: Boolean) {
        var sharefile = file
        // A time supplied by the caller keeps the saved file name and the message timestamp
        // identical. Without one, the elapsed time from LiveChatManager serves for both.
        val messageTS = time ?: LiveChatManager.getElapsedTime()
        // A given file wins over the stream: the stream is copied to disk only when no file
        // exists. The name combines fileName with messageTS, so two shares of the same name land
        // in different files unless they share a timestamp.
        if (sharefile == null && NullUtil.isNotNull(stream))
            sharefile = FileHelper.saveToFile(stream, FileHelper.buildFileName(fileName, messageTS))
        if (NullUtil.isNotNull(sharefile)) {
            var dimensions: ChatMessage.Attachment.Dimensions? = null
            // Image bounds are read only at or below 50,000,000; above that, the attachment goes
            // out without dimensions. The same value is the lower bound of the large-file path
            // further down, so a size of exactly 50,000,000 gets dimensions and is still treated
            // as large.
            if (size <= 50000000L) {
                if (mimeType?.contains("image") == true) {
                    val options = BitmapFactory.Options().apply {
                        // Bounds-only decoding: decodeFile fills outWidth and outHeight without
                        // allocating pixels, so even a large photo costs no bitmap memory here.
                        inJustDecodeBounds = true
                        inInputShareable = false
                        inPurgeable = true
                        inPreferredConfig = Bitmap.Config.ALPHA_8
                        inDither = true
                    }
                    BitmapFactory.decodeFile(sharefile!!.absolutePath, options)
                    dimensions = FileHelper.getDimensions(options.outWidth, options.outHeight)
                }
            }
            var duration: Long = -1
            var durationString: String? = null
            // Duration is read for any mime type containing "video" or "audio". That includes
            // recordings, which saveRecordedAudio passes as audio/mpeg. Without a context, the
            // duration stays -1 and no duration string is built.
            if (mimeType?.contains("video") == true || mimeType?.contains("audio") == true) {
                if (NullUtil.isNotNull(context)) {
                    val metaRetriever = MediaMetadataRetriever()
                    metaRetriever.setDataSource(context, Uri.fromFile(sharefile))
                    duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                        ?: -1
                    metaRetriever.release()
                    // Milliseconds become a zero-padded mm:ss string. For example, 125000 ms gives
                    // 125 s, which is 2 min 5 s, or "02:05". Minutes are not folded into hours, so
                    // 3725000 ms gives "62:05".
                    if (duration != -1L) {
                        val durationInSec = (duration / 1000)
                        val minutes = durationInSec / 60L
                        val seconds = durationInSec % 60L
                        val durationMinute = if (minutes < 10) ("0$minutes") else ("$minutes")
                        val durationSecond = if (seconds < 10) ("0$seconds") else ("$seconds")
                        durationString = "$durationMinute:$durationSecond"
                    }
                }
            }

            // The view-model call needs non-null chid, visitorid and rchatid; this check is what
            // makes the !! on chid and visitorid below hold.
            chat?.let {
                if (NullUtil.isNotNull(it.chid) && NullUtil.isNotNull(it.visitorid) && NullUtil.isNotNull(it.rchatid)) {
                    // Files at or above the size limit clear the share state on the main thread before sending
                    val isLargeFile = size >= 50000000L
                    if (isLargeFile) withContext(Dispatchers.Main) { clearShareState() }
                    // The attachment record holds the mime type in both type and ext, plus the
                    // local absolute path. messageExtra repeats the path as its text, the file
                    // name as its label and the measured duration pair. Its type is VoiceNote only
                    // when isVoiceNote is set, which is how a recording differs from a picked
                    // audio file. isDocument mirrors the large-file flag computed above.
                    chatViewModel.sendAttachment(
                        chat?.convID,
                        it.chid!!,
                        it.visitorid!!,
                        null,
                        attachmentType = when {
                            // The first substring found decides the attachment type, checked as
                            // image, then video, then audio. Anything else, for example
                            // "application/pdf", falls through to File.
                            mimeType?.contains("image") == true -> ChatMessage.MessageExtra.Image
                            mimeType?.contains("video") == true -> ChatMessage.MessageExtra.Video
                            mimeType?.contains("audio") == true -> ChatMessage.MessageExtra.Audio
                            else -> ChatMessage.MessageExtra.File
                        },
                        time = messageTS.toString(),
                        attachment = ChatMessage.Attachment(
                            type = mimeType,
                            size = size,
                            name = fileName,
                            localPath = sharefile!!.absolutePath,
                            dimensions = dimensions,
                            ext = mimeType
                        ),
                        messageExtra = ChatMessage.Conversation(
                            text = sharefile!!.absolutePath,
                            cliqLabel = sharefile.name,
                            size = size,
                            duration = duration,
                            durationString = durationString,
                            _type = if (isVoiceNote) MessageType.VoiceNote else MessageType.Attachment
                        ),
                        file = sharefile,
                        isDocument = isLargeFile
                    )
                }
            }
        }
    }

    /**
     * Raw X of the touch when the record button was pressed, set on ACTION_DOWN in onTouch.
     * ACTION_MOVE measures the slide-to-cancel distance from it.
     */
    private var mode: Int = 0

    /**
     * Set on ACTION_DOWN to a quarter of the screen width. onTouch treats it as the slide distance
     * at which the cancel hint has faded out and the recording is discarded.
     */
    private var lastVisiblePosition: Int = 0

    /**
     * The "chid" argument of the fragment. initChatView leaves the screen when it is null, and
     * restoreChatState falls back to it when no conversation id was given.
     */
    private var chatId: String? = null

    /**
     * Starts as the "convID" argument. sendMessage and sendQuestion replace it with a fresh random
     * UUID whenever they create a temp chat, and getPendingChatId falls back to it.
     */
    private var conversationId: String? = null

    /**
     * Listens for the local broadcast action "receivelivechat"; onCreateView registers it and
     * onDestroyView unregisters it. Each intent is handled in a lifecycleScope coroutine because
     * onBroadcastReceived reads the store on the IO dispatcher. The reopen branches of this
     * fragment send the same action with "refreshchat", so a reopen also refreshes this screen.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lifecycleScope.launch {
                onBroadcastReceived(intent)
            }
        }
    }

    /**
     * Built in onCreateView from the inflated layout. Any method that touches it earlier throws
     * UninitializedPropertyAccessException, which is why setup only starts from onCreateView and
     * onViewCreated.
     */
    internal lateinit var chatViewHolder: ChatViewHolder

    /**
     * Countdown started by startQueueCountdown. A new start cancels the previous one, onPause
     * cancels it, and doOnResume starts it again from the stored queue times.
     */
    private var chatViewHolderExtra: EmptyStateViewHolder? = null

    private var queueTimer: QueueCountDownTimer? = null

    /**
     * Created in initializeRecyclerView. Until then, refreshMessageList skips its body and only
     * refreshes the composer and the bot card.
     */
    private var messagesAdapter: MessagesAdapter? = null

    /**
     * Taken from ViewModelProvider with the activity as owner in onCreateView. The instance is
     * therefore shared with every fragment of that activity and outlives this fragment's view.
     */
    lateinit var chatViewModel: ChatViewModel

    /**
     * Vertical and reversed, so adapter position 0 is the newest message at the bottom. Code that
     * reads messages.firstOrNull treats that element as the latest. isAwaitingBotResponse returns
     * false while this is still null.
     */
    private var layoutManager: LinearLayoutManager? = null

    private var scrollListener = ScrollListener()

    /**
     * Gates the reopen button of chats in status 3 and 4 in updateInputState. While it is true,
     * the composer is hidden and the reopen layout can show. The reopen click sets it false, and
     * each send path sets it back to true.
     */
    private var isFirstLoad = true

    /**
     * Tick count of the voice-recording timer. TimerHandler adds one tick every 100 ms, so with
     * the limit of 3600 below a recording ends after about 3600 × 100 ms = 360 s.
     */
    private var elapsedSeconds = 0

    private val timeoutSeconds = 3600

    /**
     * The support action bar of the host activity; it is null when the host is not an
     * AppCompatActivity. Every title and subtitle change goes through it, so those changes are
     * skipped in that case.
     */
    private var actionBar: ActionBar? = null

    private var toolbar: Toolbar? = null

    /**
     * Recorder made in startVoiceRecording; stopVoiceRecording stops it, releases it and clears
     * this field.
     */
    private var attachmentHelper: AttachmentHelper? = null

    /**
     * Countdown built by startCountdown. It is cancelled before each restart and in onPause.
     */
    private var attachmentHolder: BannerViewHolder? = null

    /**
     * File URI of the recording in progress. onTouch reads its path on ACTION_UP to rename and
     * send the file.
     */
    private var attachmentUri: Uri? = null

    private var listener: TimerHandler? = null

    /**
     * Elapsed time at recording start; it becomes part of the recording's file name.
     */
    private var lastMessageTime: Long? = null

    /**
     * PendingHandler that sends typing status every three seconds once onTextChanged first kicks
     * it. onDestroyView removes its pending message, which ends the loop.
     */
    private var mainHandler: Handler? = null

    /**
     * MainThreadHandler. isAwaitingBotResponse posts message 0 to it with a delay, so the chat is
     * reloaded once a pending bot reply has waited its full time.
     */
    private var countdownHandler: Handler? = null

    /**
     * Dialog listing the attachment options. onAttachOptionSelected and clearPendingState dismiss
     * it.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Wall-clock start of the current recording; TimerHandler shows the time elapsed since it.
     */
    private var lastQueueUpdateTime = 0L

    /**
     * Whether the newest bot message waits for an action. updateBotQuestionView recomputes it on
     * every call, and hideChatActions reads it to keep the card visible.
     */
    private var hasBotQuestion = false

    private var questionTitle: String? = null

    private var questionSubtitle: String? = null

    /**
     * True while a recording runs. updateInputState leaves the input layout alone while it is set.
     * onTouch reads it on ACTION_UP to tell a finished recording from a cancelled one, since
     * cancelling clears it before the synthetic ACTION_UP arrives.
     */
    private var canVibrate = false

    /**
     * True while the recording timer runs. TimerHandler stops rescheduling once it is false, and
     * ScrollListener allows paging whenever it is false.
     */
    private var isSending = false

    private var isAttached = false

    private var draftText: String = ""

    private var salesIQChat: SalesIQChat? = null

    /**
     * The five-second bot-trigger wait; onDestroyView cancels it.
     */
    private var chatJob: Job? = null

    /**
     * When true, handleConnectedToBannerVisibility only updates the attender name and never
     * animates the banner.
     */
    private var bannerNameOnly = false

    /**
     * Camera permission launcher, with results going to onCameraPermissionResult.
     * registerForActivityResult must be called before the fragment is created, so this is a field
     * initializer rather than a call made when the permission is needed.
     */
    private val attachmentPicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onCameraPermissionResult(this, result)
        }

    /**
     * Record-audio permission launcher, registered at construction for the same reason. A grant
     * does not start recording; the visitor has to press again.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onRecordAudioPermissionResult(result)
        }

    // Lazy receiver and animations, created on first access.
    private val chatReceiver: Lazy<ChatFragmentReceiver> = lazy { ChatFragmentReceiver(this) }

    /**
     * Lazy because loadAnimation needs a context, which exists only once the fragment is attached;
     * bannerEnterAnimation exposes it.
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

    /**
     * Decides whether the bot action card shows. The card appears only for a chat in status 2 with
     * a bot attender whose newest message is an unanswered bot message with meta.showAction, and
     * only when ChatSettings enables bot actions. The reply layout's visibility depends only on
     * that setting. Title and description come from meta.action, and the newest message is the
     * list's first element.
     */
    private fun updateBotQuestionView(filtered: List<ChatMessage>) {
        // Reset first, so a card left from an earlier list disappears when the new newest message
        // no longer qualifies.
        hasBotQuestion = false

        // Reads the other chat field, not chat, so the card stays hidden until restoreChatState,
        // awaitChatData or initChatView has set that field.
        val isActiveChat = salesIQChat?.status == 2
        if (isActiveChat && salesIQChat?.isBotAttender == true) {
            val firstMsg = filtered.firstOrNull()
            if (firstMsg != null) {
                if (firstMsg.respondedMessage == null && firstMsg.isBotMessage && firstMsg.meta.isNotNull() &&
                    firstMsg.meta?.showAction == true
                ) {
                    hasBotQuestion = true
                    val cardForm = firstMsg.meta?.action
                    // Title and description change only when the card form exists; otherwise the
                    // earlier texts stay in the fields.
                    if (cardForm != null) {
                        questionTitle = cardForm.title
                        questionSubtitle = cardForm.description
                    }
                }
            }
        }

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
            // The tap only acts while connected; offline taps do nothing and the card stays. On a
            // connected tap, the card hides at once, and onChatActionResult brings it back when
            // the response code is negative.
            chatViewHolder.botActionButton.setOnClickListener {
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

    /**
     * Adds a local ReopenQuestion message with status Sending at the current server time and
     * returns that time. Callers store the time as lastmsgtime and pass it as a string to
     * sendQuestion, so the local and the sent question share one timestamp. The parameter receives
     * the visitor's text. When the builder returns null, nothing is shown but the time is still
     * returned.
     */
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
        return reopenMessageTime
    }

    /**
     * Shows the queue layout for the other chat field, with the position formatted to at least two
     * digits: 3 gives "03" and 125 gives "125". The countdown starts only when both queue times
     * and the position are positive. Its estimate is position × queueEndTime, for example 3 × 60 =
     * 180, handed to startCountdown. Every call ends by invalidating the options menu, which also
     * refreshes the title.
     */
    private fun updateQueueLayout() {
        if (salesIQChat.isNotNull() && salesIQChat?.canShowQueueLayout() == true) {
            chatViewHolder.queueLayout.visibility = View.VISIBLE
            val df = DecimalFormat("00")
            val positionFormatted = df.format(LiveChatUtil.getLong(salesIQChat?.queuePosition))
            chatViewHolder.queuePositionText.text = positionFormatted
            if (salesIQChat!!.queueStartTime > 0L && salesIQChat!!.queueEndTime > 0L && salesIQChat!!.queuePosition > 0) {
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
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Applies the configured language to this fragment's resources. "zh_TW" in any case maps to
     * zh-TW, "id" maps to Java's "in", and anything else goes to Locale(language). A null or blank
     * setting changes nothing, and any exception is logged instead of thrown. It runs in
     * onActivityCreated and again in onConfigurationChanged, so the chosen language is applied
     * again after a configuration change.
     */
    private fun applyLanguage() {
        runCatching {
            val language = LiveChatUtil.getLanguage()
            if (!language?.trim { it <= ' ' }.isNullOrEmpty()) {
                val locale = when {
                    language.equals("zh_TW", true) || language.equals("zh_tw", true) -> {
                        Locale("zh", "TW")
                    }

                    // Java's Locale uses the legacy code "in" for Indonesian.
                    language.equals("id", true) -> Locale("in")
                    else -> Locale(language)
                }
                // Locale.setDefault changes the default for the whole process, not only this
                // screen, so date and number formatting elsewhere follows it as well.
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

    /**
     * Clears the recording timer state and the on-screen time after a recording ends or is
     * discarded. The next startRecordingTimer then starts from zero.
     */
    private fun resetTypingState() {
        lastQueueUpdateTime = 0L
        elapsedSeconds = 0
        chatViewHolder.recordTimeText.text = ""
    }

    /**
     * Camera permission entry point for the screenshot option. When a rationale should be shown, a
     * dialog with request code 301 explains it, and its dismissal routes to onActivityResult(302,
     * 0, null). Otherwise the system request is launched and onCameraPermissionResult handles the
     * answer.
     */
    private fun checkCameraPermission() {
        if (activity != null) {
            if (PermissionHelper.shouldShowPermissionDialog(
                    Manifest.permission.CAMERA
                )
            ) {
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

    /**
     * Creates a new temp chat for a question: a random UUID becomes the conversation id,
     * "temp_chid" the chid, and the status is 1. The record is stored before the other chat field
     * is read back from the store. With a bot or a single department, the question is shown and
     * the chat starts at once with the first department. Otherwise the question is saved as Sent,
     * and sendMessage(false) runs startChat, which asks for a department.
     */
    private fun sendQuestion(data: String) {
        val conversationId = UUID.randomUUID().toString()
        this.conversationId = conversationId
        chatViewModel.updateChatIds(conversationId, "temp_chid")
        val salesIQChat = SalesIQChat(conversationId, "temp_chid", null, ServerTime.getServerTime(), 1)
        salesIQChat.question = data

        // The attender name falls back to the default string when the configured one is blank.
        val departments = ChatFlowHelper.getDepartments()
        val queueDepartments = ChatFlowHelper.getQueueDepartments()
        // The name falls back to the default attender string when blank, but it is written to the
        // chat only when a bot is enabled.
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
            // Index 0 requires a non-empty department list; this branch runs only when a bot is
            // enabled or a single department is configured.
            val singleDepartment =
                DepartmentsHelper.getDepartmentList(false, null)[0] as Department
            salesIQChat.deptid = singleDepartment.id
            salesIQChat.departmentName = singleDepartment.name
            if (ChatFlowHelper.isBotEnabled()) {
                salesIQChat.attenderName = dName
            }
            salesIQChat.lastmsgtime = ServerTime.getServerTime()
            ChatProvider.upsertChat(salesIQChat)
            this.salesIQChat = LiveChatUtil.getChat("temp_chid")
            // The message passed on is the one the view model returns for the chid after
            // addMessage, not the local object built above.
            confirmGdprAndStart(
                salesIQChat,
                chatViewModel.getMessage(salesIQChat.chid),
                false
            )
        } else {
            val updatedMessage = questionMessage.copy(status = ChatMessage.MessageStatus.Sent)

            chatViewModel.saveMessage(updatedMessage)
            sendMessage(false)
        }
    }

    /**
     * Restores the composer after a recording. updateSendButton(false) first re-enables the button
     * from the current text. Then the slide hint returns to x 0 and full opacity, the recording
     * row hides and the text row shows. The record button's scale is reset with zero duration, so
     * it snaps back instead of animating.
     */
    private fun resetChatViewAnimation() {
        updateSendButton(false)
        chatViewHolder.slideView.x = 0.0f
        chatViewHolder.slideView.alpha = 1.0f
        chatViewHolder.recordingLayout.visibility = View.GONE
        chatViewHolder.messageEditLayout.visibility = View.VISIBLE
        chatViewHolder.recordButton.animate().scaleX(1.0f).setDuration(0L).start()
        chatViewHolder.recordButton.animate().scaleY(1.0f).setDuration(0L).start()
    }

    // Main-thread handler that hands every message to handleRefresh
    private inner class MainThreadHandler constructor() :
        Handler(Looper.getMainLooper()) {
        /**
         * Every message triggers handleRefresh. isAwaitingBotResponse sends message 0 after the
         * pending window, so the reloaded chat recomputes whether the composer stays locked.
         */
        override fun handleMessage(msg: Message) {
            this@ChatFragment.handleRefresh()
        }
    }

    companion object {
        /**
         * A companion field, so the value survives across fragment instances; onCreateView writes
         * the "unreadCount" argument into it.
         */
        private var lastErrorCode: Int? = null

        /**
         * Positive answer of the consent dialog built by sendMessageWithConsent. Consent is stored
         * first, then the question message is saved and the chat record updated. For a non-null
         * chat, an unforced start with a positive embed waiting time goes to reopenChat, and
         * anything else goes to confirmGdprAndStart. The queue layout is refreshed last.
         */
        private fun onConsentAccepted(
            fragment: ChatFragment,
            question: ChatMessage?,
            salesIQChat: SalesIQChat,
            chat: SalesIQChat?,
            forceStart: Boolean,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            fragment.acceptGdprConsent()
            fragment.chatViewModel.saveMessage(question)
            ChatProvider.updateChat(salesIQChat)
            if (chat != null) {
                if (!forceStart && LiveChatUtil.getEmbedWaitingTime() > 0) {
                    fragment.reopenChat(chat.chid)
                } else {
                    fragment.confirmGdprAndStart(chat, question, false)
                }
            }
            fragment.updateQueueLayout()
        }

        /**
         * Negative answer of the same dialog: nothing is sent, and the visitor's text goes back
         * into the input with the cursor at its end.
         */
        private fun onConsentDeclined(
            fragment: ChatFragment,
            messageText: String?,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            dialogInterface.dismiss()
            val editText = fragment.chatViewHolder.msgEditText
            fragment.prefillEditText(editText, messageText)
        }

        /**
         * -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Both get the dialog
         * button text color from the show listener, because the buttons only exist once the dialog
         * is shown.
         */
        private fun applyDialogButtonColors2(dialog: AlertDialog, fragment: ChatFragment, dialogInterface: DialogInterface) {
            dialog.getButton(-2).setTextColor(ContextColorUtils.getColor(fragment.context, R.color.dialog_button_text))
            dialog.getButton(-1).setTextColor(ContextColorUtils.getColor(fragment.context, R.color.dialog_button_text))
        }

        /**
         * Preference key of the stored consent. acceptGdprConsent and sendMessageWithConsent spell
         * it out as a literal, so all three places must change together.
         */
        private const val CHAT_GDPR_CONSENT = "chat_gdpr_consent"

        /**
         * Chid of a chat that exists only locally. Many branches compare against the literal
         * "temp_chid" instead of this constant, so both forms must stay in sync.
         */
        const val TEMP_CHAT_ID = "temp_chid"

        /**
         * Chid of the locally created chat started by a bot trigger. loadTriggeredChat reads it,
         * and many branches compare against the literal as well.
         */
        const val TRIGGERED_CHAT_ID = "trigger_temp_chid"

        /**
         * Item click of the department list built in startChat. The picked department goes onto
         * the fragment's chat. The stored question is then sent through sendMessageWithConsent,
         * with the consent config as the mode and the department's availability as forceStart, so
         * an unavailable department can reach the waiting path. The dialog closes last.
         */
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
                // isFromConversation receives startChat's consent requirement. The test reads
                // (required and status 6) or not required; a status-6 chat moves to 5 before it is
                // saved.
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
            dialog?.dismiss()
        }

        /**
         * Accept handler of confirmGdprAndStart's dialog. Consent is stored again after the
         * dialog's own positive handler already stored it, then the conversation starts with the
         * original message and add flag.
         */
        private fun onResendConfirmed(
            fragment: ChatFragment,
            chat: SalesIQChat?,
            initialQuestion: ChatMessage?,
            hideOverlay: Boolean,
            dialog: DialogInterface,
            which: Int
        ) {
            fragment.acceptGdprConsent()
            fragment.startNewConversation(chat, initialQuestion, hideOverlay)
        }

        /**
         * Cancel of the department list. The question goes back into the input. A status-6 chat
         * keeps its record and only loses the question. Any other chat has its row deleted from
         * the conversations table by chid and the field cleared, so the next send creates a new
         * temp chat.
         */
        private fun onChatDialogDismissed(fragment: ChatFragment, dialog: DialogInterface) {
            fragment.prefillEditText(fragment.chatViewHolder.msgEditText, fragment.chat?.question)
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

        private var cachedValue: Int? = null

        private fun showHandOffToast(fragment: ChatFragment, visitorId: String, speechCount: Int) {
            fragment.lifecycleScope.launch {
                handOffToast(speechCount, fragment)
            }
        }

        private fun onAlertDismiss(fragment: ChatFragment, dialog: DialogInterface) {
            fragment.onActivityResult(302, 0, null)
        }

        private fun onPrefillDialogShow(fragment: ChatFragment, text: String, dialog: DialogInterface) {
            fragment.prefillEditText(fragment.chatViewHolder.msgEditText, text)
        }

        private fun onPrefillDialogShowAgain(fragment: ChatFragment, text: String, dialog: DialogInterface) {
            fragment.prefillEditText(fragment.chatViewHolder.msgEditText, text)
        }

        private fun onResetChatConfirmed(fragment: ChatFragment, chat: SalesIQChat, dialog: DialogInterface, which: Int) {
            fragment.resetChat(chat)
        }

        private val dismissDialog: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }

        /**
         * onBackPressed posts this to the app manager's handler instead of calling it directly, so
         * the notification runs as a separate message on that handler.
         */
        private val notifyApplicationManager: () -> Unit = { ZohoLiveChat.getApplicationManager()?.notifyListeners() }

        private val dismissInfoDialog: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }

        private val ignoreDialogDismiss: (DialogInterface) -> Unit = { }

        private val ignoreDialogCancel: (DialogInterface) -> Unit = { }

        /**
         * Tap on the advertise badge opens a fixed site through openUrl; updateInputState installs
         * it for chats that are not in status 3 or 4.
         */
        private val openCompanyWebsite: (View) -> Unit = { LiveChatUtil.openUrl("https://www.sdk.example/") }

        private val openCompanyWebsiteFromView: (View) -> Unit = { LiveChatUtil.openUrl("https://www.sdk.example/") }

        private val dismissAlert: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }

        private val ignoreScanResult: (String, Uri) -> Unit = { _, _ -> }
    }

    /**
     * Current chat record; null means no chat exists yet, in which case sendMessage creates a temp
     * chat. restoreChatState, initializeRecyclerView, startChat, awaitChatData, onChatUpdated and
     * the broadcast handler replace it. Several branches change it in memory and persist it
     * explicitly afterwards.
     */
    internal var chat: SalesIQChat? = null

    private fun startFormFlow(useChatAttender: Boolean) {
        chatViewHolder.inputView.setText("")
        val chatForm = ChatStateHelper.chatForm
        val time = LiveChatManager.getElapsedTime() + 1L
        val formMeta = chatForm?.message?.let { MessageFactory.createMeta(it) }
        val meta = formMeta?.copy(hideInput = true)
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
            if (attenderId == null || attenderId.trim { it <= ' ' }.isEmpty()) {
                attenderId = "form_sender"
            }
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
            val jsonObject = JsonObject()
            jsonObject.addProperty("hide_input", true)
            val hiddenInputMeta = gson.fromJsonObject(jsonObject, ChatMessage.Meta::class.java)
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

    /**
     * Consent is stored before the proactive question goes out. Both callers arrive here either
     * from an accepted consent dialog or when no dialog applies.
     */
    private fun resetChat(chat: SalesIQChat?) {
        acceptGdprConsent()
        sendProactiveQuestion(chat)
    }

    /**
     * Consent dialog with a custom view. With a policy URL, the text reads "<statement> <link
     * caption>", and the clickable and color spans cover only the caption, from statement length +
     * 1 to the end; a 30-character statement puts them at 31 to the end. The positive button
     * stores consent and then runs clickListener; the negative one only closes. Cancelling closes
     * the activity when deptID is empty, and callers pass the question text or "" here.
     */
    private fun showConfirmDialog(deptID: String?, clickListener: DialogInterface.OnClickListener) {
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
        if (TextUtils.isEmpty(consentPolicyUrl)) {
            textContentTextView?.text = source
        } else {
            val messageSpan = "$source $link"
            val spannableString = SpannableString(messageSpan).apply {
                setSpan(
                    UrlClickableSpan(consentPolicyUrl),
                    source.length + 1,
                    messageSpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(ContextColorUtils.getContextColor(activity)),
                    source.length + 1,
                    messageSpan.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            textContentTextView?.text = spannableString
        }
        builder?.setOnCancelListener { dialog ->
            if (TextUtils.isEmpty(deptID)) {
                finishActivity()
            }
            dialog.cancel()
        }
        builder?.setNegativeButton(R.string.livechat_gdpr_consent_cancel, null)
        builder?.setPositiveButton(R.string.livechat_gdpr_consent_agree) { d, w ->
            acceptGdprConsent()
            clickListener.onClick(d, w)
        }
        val dialog = builder?.create()
        dialog?.setOnShowListener { onDialogShowTinted(dialog, this, it) }
        dialog?.show()
    }

    /**
     * Saves the input as the chat's draft on pause. A blank input leaves the previously saved
     * draft in place, so clearing the text does not erase a stored draft.
     */
    private fun saveDraft() {
        // Status 4 chats and chats still waiting for GDPR consent keep no draft
        if (chat.isNotNull() && chat?.status != 4 && !LiveChatUtil.requireChatGDPRConsent()) {
            val text = chatViewHolder.inputView.text.toString()
            if (text.trim { it <= ' ' }.isNotEmpty()) {
                chat?.draft = text
                ChatDatabase.saveChat(chat)
            }
        }
    }

    /**
     * Starts a countdown from a target time and an extra delay, both handed to getTimeRemaining,
     * whose result is taken as seconds. Any running countdown is cancelled first. A negative
     * remainder clears the field and starts nothing, while zero still starts a 0 ms timer. Ticks
     * reach this fragment once per second.
     */
    private fun startCountdown(targetTimeMillis: Long, updateDelayMillis: Int) {
        val remainingFormattedTime = LiveChatUtil.getTimeRemaining(targetTimeMillis, updateDelayMillis)
        if (attachmentHolder.isNotNull()) {
            attachmentHolder?.cancel()
        }
        if (remainingFormattedTime < 0L) {
            attachmentHolder = null
            return
        }
        // Remaining seconds become milliseconds, e.g. 5 gives 5000. A product that wraps
        // negative becomes Long.MAX_VALUE.
        val converted = remainingFormattedTime * 1000
        val millisInFuture = if (converted < 0L) Long.MAX_VALUE else converted
        attachmentHolder = BannerViewHolder(millisInFuture, 1000L)
            .also {
                it.setListener(this)
            }
        attachmentHolder?.start()
    }

    private fun sendFormAnswer(question: String, addMessage: Boolean, timeStamp: Long?) {
        val timeStamp = timeStamp ?: LiveChatManager.getElapsedTime()
        if (addMessage) {
            val chatMessage = createMessage(
                chat,
                question,
                timeStamp,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
                null,
                ChatMessage.Type.Text,
                ChatMessage.Status.Sending,
            )
            if (chatMessage.isNotNull()) {
                getChatViewModel().insertMessage(chatMessage)
            }
        }
        val config = ChatSession.getFormConfig()
        if (config.isNotNull()) {
            if (config.meta?.field.isNotNull()) {
                val fieldName = config.meta.field.name
                // The form field being answered decides which visitor detail is updated
                when {
                    fieldName != null && fieldName.equals("visitor_name", true) -> ZohoLiveChat.Visitor.setName(question)
                    fieldName != null && fieldName.equals("visitor_email", true) -> ZohoLiveChat.Visitor.setEmail(question)
                    fieldName != null && fieldName.equals("visitor_phone", true) -> ZohoLiveChat.Visitor.setPhone(question)
                }
            }
        }

        updateQueueLayout()

        val controller = SendQuestionThread(chat, LiveChatUtil.getAVUID(), question, timeStamp.toString())
        controller.setListener(this)
        controller.start()
    }

    private fun onEditDialogConfirmed(fragment: ChatFragment, s: String, dialog: DialogInterface, i: Int) {
        val etMessage = fragment.chatViewHolder.msgEditText
        val originalText = s
        fragment.prefillEditText(etMessage, originalText)
        dialog.dismiss()
    }

    /**
     * Send path used from onClick when forms are on and several departments exist. With no chat,
     * one is started through sendMessage. Status 2 sends into the running chat, after a masking
     * prompt when the text looks like a card number. Statuses 7 and 6 restart through
     * sendQuestion3, statuses 1 and 5 answer a running form or set the question and start or send,
     * and statuses 3 and 4 reopen. Any other status does nothing.
     */
    private fun sendMessageByStatus(message: String) {
        // Setting isFirstLoad back to true lets updateInputState show the reopen button again if
        // this send leaves the chat closed.
        if (!isFirstLoad) {
            isFirstLoad = true
        }
        draftText = ""
        when {
            chat == null -> {
                startChatWithQuestion(message)
                updateQueueLayout()
                updateInputState()
            }
            chat?.status == 2 -> {
                if (LiveChatUtil.creditCardMaskEnabled() && LiveChatUtil.hasCreditCardNumberOccurence(message)) {
                    val activity = activity
                    val maskCardDialogBuilder = activity?.let { DialogBuilders.createAlertDialogBuilder(it) }
                    maskCardDialogBuilder?.setMessage(R.string.mask_credit_card_message)
                    // The masked and unmasked answers both clear the input and go out as card
                    // messages without action data. The dialog buttons take the accent color once
                    // shown.
                    maskCardDialogBuilder?.setPositiveButton(R.string.mask_credit_card_positive) { dialog, which ->
                        onMaskedMessageConfirmed(fragment = this, message, dialog, which)
                    }
                    maskCardDialogBuilder?.setNegativeButton(R.string.mask_credit_card_negative) { dialog, which ->
                        onUnmaskedMessageConfirmed(fragment = this, message, dialog, which)
                    }
                    val maskCardDialog = maskCardDialogBuilder?.create()
                    maskCardDialog?.setOnShowListener {
                        tintDialogButtons(maskCardDialog, fragment = this, it)
                    }
                    maskCardDialog?.show()
                } else {
                    loadBotResponse(message)
                }
            }
            chat?.status == 7 -> {
                chatViewHolder.msgEditText.setText("")
                startChatFromMissed(message)
                updateQueueLayout()
                updateInputState()
            }
            chat?.status == 6 -> {
                chatViewHolder.msgEditText.setText("")
                startChatFromScheduled(message)
                updateQueueLayout()
                updateInputState()
            }
            chat?.status == 1 || chat?.status == 5 -> {
                // While a form context runs, the text answers the form's current question and goes
                // out as a bot-card reply.
                if (LiveChatUtil.isFormContextStarted()) {
                    loadBotResponse(message, true)
                } else {
                    chat?.draft = ""
                    chat?.question = message
                    ChatStore.syncConversation(chat)

                    chatViewHolder.msgEditText.setText("")

                    val timeInMillis = LiveChatManager.getElapsedTime()
                    val chatMessage = ChatMessage.create(
                        chat!!.convID,
                        chat?.visitorid,
                        chat!!.chid,
                        ChatMessage.Type.Text,
                        ChatMessage.Status.Sending,
                        timeInMillis,
                        LiveChatUtil.getString(timeInMillis),
                        message,
                        timeInMillis,
                        timeInMillis,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName(),
                    )

                    // Temp chats have no server record yet, so the message goes through the
                    // consent check and a full start. A real chat gets the message sent as a
                    // regular one through the view model.
                    if (chat?.chid.equals("temp_chid", true) || chat?.chid.equals("trigger_temp_chid", true)) {
                        confirmGdprAndStart(chat, chatMessage, true)
                    } else {
                        updateChatConversation(chat, chatMessage)
                    }
                }
            }
            // Reopen. The attender fields are cleared so the chat no longer names the earlier
            // attender, and a ReopenQuestion message is shown. Status becomes 1 and the record is
            // synced before the refresh broadcast, so listeners read the new status. Old feedback
            // messages are removed, and the question is sent with the reopen message's own
            // timestamp.
            chat?.status == 4 || chat?.status == 3 -> {
                // Reopen the chat with this message
                actionBar?.setTitle(R.string.chat_reopen_title)
                chat?.draft = ""
                chat?.attenderName = ""
                chat?.attenderEmail = ""
                chat?.attenderid = ""
                chat?.attenderImgkey = ""
                chatViewHolder.msgEditText.setText("")
                val messageTime = sendReopenMessage(message)
                chat?.lastmsgtime = messageTime
                chat?.status = 1
                ChatStore.syncConversation(chat)
                val intent = Intent("receivelivechat")
                intent.putExtra("message", "refreshchat")
                intent.putExtra("chid", chat?.chid)
                ZohoLiveChat.getApplicationManager()?.application?.let { application ->
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
                }
                chat?.chid?.let { chatId ->
                    getChatViewModel().removeMessages(chatId, ChatMessage.Type.Feedback)
                    sendQuestion(chatId, message, messageTime.toString())
                }
            }
        }
    }

    /**
     * Sends an already-built message into an existing chat through the view model. Both chid and
     * visitorid must be non-null; otherwise nothing is sent.
     */
    private fun updateChatConversation(chat: SalesIQChat?, chatMessage: ChatMessage) {
        if (chat?.chid.isNotNull() && chat?.visitorid.isNotNull()) {
            getChatViewModel().sendMessage(
                chat!!.convID,
                chat.chid,
                chat.visitorid!!,
                chatMessage.messageType,
                chatMessage.message,
                chatMessage.messageId,
                chatMessage.clientMessageId,
                chatMessage.meta,
                chatMessage.extras
            )
        }
    }

    private fun applyDialogButtonColors(dialog: AlertDialog, fragment: ChatFragment, it: DialogInterface?) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextColorUtils.getColorAttribute(fragment.context, R.attr.dialog_button_text_color))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextColorUtils.getColorAttribute(fragment.context, R.attr.dialog_button_text_color))
    }

    /**
     * Masking prompt accepted: the input is cleared and the masked text goes out as a card
     * message.
     */
    private fun onMaskedMessageConfirmed(fragment: ChatFragment, message: String, dialog: DialogInterface, which: Int) {
        fragment.chatViewHolder.msgEditText.setText("")
        fragment.sendCardMessage(LiveChatUtil.getMaskedMessage(message), null)
    }

    /**
     * Sends text into a running chat, optionally with action data. The action data is serialised
     * with Gson and placed as the string value "card_data" of a JSON object, which is parsed into
     * MessageContent so it travels with the message. The list scrolls to position 0, the newest
     * message in the reversed layout, first. lastmsgtime is updated in memory only.
     */
    private fun sendCardMessage(data: String?, actionData: ChatMessage.MessageActionData?) {
        if (data.isNotNull()) {
            if (chatViewHolder.recyclerView.isNotNull()) {
                chatViewHolder.recyclerView.scrollToPosition(0)
            }
            val timeInSecs = LiveChatManager.getElapsedTime()
            val content = actionData?.let {
                val gson = getGson()
                val cardData = JsonObject()
                cardData.addProperty("card_data", getGson().toJson(it))
                gson.fromJsonSafely(cardData, ChatMessage.MessageContent::class.java)
            }
            var chatMessage = createMessage(
                chat,
                data,
                timeInSecs,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName()
            )
            chatMessage = chatMessage?.copy(content = content, actionData = actionData)
            if (chatMessage.isNotNull()) {
                getChatViewModel().insertMessage(chatMessage)
            }
            chat?.lastmsgtime = timeInSecs
            if (chatMessage.isNotNull()) {
                updateChatConversation(chat, chatMessage)
            }
        }
    }

    /**
     * Camera permission answer; a grant starts the capture. A denial with a rationale shows a
     * toast. A denial without one is what the platform reports after "don't ask again", so a
     * settings dialog with code 305 opens instead, since the system prompt will not appear again.
     */
    private fun onCameraPermissionResult(fragment: ChatFragment, isGranted: Boolean) {
        if (isGranted) {
            fragment.takePicture()
        } else {
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                ToastUtil.show(
                    fragment.resources.getString(R.string.permission_camera_denied),
                    0
                )
            } else {
                PermissionUtils.showPermissionSettingsDialog(
                    fragment.activity,
                    305,
                    fragment.resources.getString(R.string.permission_camera_settings)
                )
            }
        }
    }

    /**
     * Masking prompt declined: the text goes out unchanged as a card message.
     */
    private fun onUnmaskedMessageConfirmed(fragment: ChatFragment, message: String, dialog: DialogInterface, which: Int) {
        fragment.chatViewHolder.msgEditText.setText("")
        fragment.sendCardMessage(message, null)
    }

    /**
     * Whether attaching is possible, which requires file sharing to be on. Then an active
     * conversation allows it, a chat allows it unless it is in status 3, 4, 6 or 7, and no chat
     * denies it. Each of these denies it: a pending bot reply, a running form on a chat without
     * visitor id, a "temp_chid" chat, or a newest message with isInputRestricted. For example,
     * sharing on, no active conversation and a chat in status 6 gives false.
     */
    private fun shouldEnableAttachButton(): Boolean {
        var attachmentEnabled = false
        if (ChatPreferences.isFileSharingEnabled()) {
            var canAttach =
                if (ChatSession.hasActiveConversation()) {
                    true
                } else if (chat.isNotNull()) {
                    chat?.status != 7 &&
                        chat?.status != 6 &&
                        chat?.status != 3 &&
                        chat?.status != 4
                } else {
                    false
                }
            if (canAttach) {
                canAttach = !isAwaitingBotResponse()
            }
            if (canAttach) {
                if (chat?.visitorid.isNull() && LiveChatUtil.isFormContextStarted()) {
                    canAttach = false
                } else if (chat.isNotNull()) {
                    if ("temp_chid".equals(chat?.chid, true)) {
                        canAttach = false
                    }
                }
                if (chat.isNotNull()) {
                    val chatMessages = getChatViewModel().messages.value
                    if (chatMessages != null) {
                        val latestMessage = chatMessages.firstOrNull()
                        if (latestMessage != null && latestMessage.isInputRestricted == true) {
                            return false
                        }
                    }
                }
            }
            attachmentEnabled = canAttach
        }
        return attachmentEnabled
    }

    /**
     * Tints both buttons with the accent color; sendMessageByStatus uses it for the masking
     * dialog.
     */
    private fun tintDialogButtons(dialog: AlertDialog, fragment: ChatFragment, it: DialogInterface?) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            ContextColorUtils.getAccentColor(fragment.activity)
        )
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ContextColorUtils.getAccentColor(fragment.activity)
        )
    }

    /**
     * isAttachmentAllowed includes shouldEnableAttachButton and the file-sharing setting. When it
     * fails, the button collapses to width 0 and loses its click listener and background, so a
     * chat that cannot attach hides the button instead of showing it dimmed. When it passes, the
     * button is 50 dp wide, clickable and tinted with the enabled attribute color.
     */
    private fun updateAttachButtonState() {
        if (isAttachmentAllowed()) {
            chatViewHolder.attachmentButtonLayout.layoutParams.width =
                ChatPreferences.dpToPx(50f)

            val isEnabled = shouldEnableAttachButton()

            if (isEnabled) {
                chatViewHolder.attachmentButtonLayout.setOnClickListener(this)
                LiveChatUtil.applySelectableItemBackground(chatViewHolder.attachmentButtonLayout)
                chatViewHolder.attachmentButtonIcon.alpha = 1.0f
            } else {
                chatViewHolder.attachmentButtonLayout.setOnClickListener(null)
                chatViewHolder.attachmentButtonLayout.setClickable(false)
                chatViewHolder.attachmentButtonLayout.setBackgroundResource(0)
                chatViewHolder.attachmentButtonIcon.alpha = 0.38f
            }

            if (context.isNotNull()) {
                chatViewHolder.attachmentButtonIcon.drawable.setColorFilter(
                    ContextColorUtils.getColorAttribute(context, if (isEnabled) R.attr.attachment_icon_enabled_color else R.attr.attachment_icon_disabled_color),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        } else {
            chatViewHolder.attachmentButtonLayout.layoutParams.width =
                ChatPreferences.dpToPx(0f)
            chatViewHolder.attachmentButtonLayout.setOnClickListener(null)
            chatViewHolder.attachmentButtonLayout.setClickable(false)
            chatViewHolder.attachmentButtonLayout.setBackgroundResource(0)
        }
    }

    /**
     * Main send path for the input text. With no chat, it creates a temp chat with a random UUID
     * conversation id and the text as its question, and hands it to startChat. Status 2 sends into
     * the running chat, with a masking prompt for card numbers. Statuses 7 and 6 go through
     * sendQuestion3, statuses 1 and 5 build a Question message, and statuses 3 and 4 reopen as
     * sendMessageByStatus does, except that the feedback extra goes through requestExtra.
     */
    private fun sendMessage(messageInput: String) {
        if (!isFirstLoad) {
            isFirstLoad = true
        }
        draftText = ""
        if (chat == null) {
            val tempChatId = UUID.randomUUID().toString()
            conversationId = tempChatId
            chatViewModel.registerTempChat(tempChatId, "temp_chid")
            val newChat = SalesIQChat(
                tempChatId,
                "temp_chid",
                null,
                LiveChatManager.getServerTime(),
                1
            ).also {
                it.question = messageInput
                it.lastmsgtime = LiveChatManager.getServerTime()
            }
            // While consent is pending, the new chat lives only in memory; acceptGdprConsent saves
            // the chat field once consent is given.
            if (!LiveChatUtil.requireChatGDPRConsent()) {
                ChatStore.saveChat(newChat)
            } else {
                chat = newChat
            }
            startChat(newChat, messageInput, null)
            updateQueueLayout()
            updateInputState()
        } else if (chat?.status == 2) {
            if (LiveChatUtil.creditCardMaskEnabled() && LiveChatUtil.hasCreditCardNumberOccurence(
                    messageInput
                )
            ) {
                val builder = activity?.let { DialogBuilders.builder(it) }
                builder?.setMessage(StringRes.credit_card_mask_message)
                builder?.setPositiveButton(
                    StringRes.credit_card_mask_positive
                ) { _, _ ->
                    chatViewHolder.messageInput.setText("")
                    sendMessageWith(LiveChatUtil.getMaskedMessage(messageInput))
                }
                builder?.setNegativeButton(
                    StringRes.credit_card_mask_negative
                ) { _, _ ->
                    chatViewHolder.messageInput.setText("")
                    sendMessageWith(messageInput)
                }
                val dialog = builder?.create()
                dialog?.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ContextColorUtils.getButtonColor(activity))
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(ContextColorUtils.getButtonColor(activity))
                }
                dialog?.show()
            } else {
                sendChatMessage(messageInput)
            }
        } else if (chat?.status == 7) {
            chatViewHolder.messageInput.setText("")
            sendQuestion2(messageInput)
            updateQueueLayout()
            updateInputState()
        } else if (chat?.status == 6) {
            chatViewHolder.messageInput.setText("")
            sendQuestion3(messageInput)
            updateQueueLayout()
            updateInputState()
        } else if (chat?.status == 1 || chat?.status == 5) {
            chat?.draft = ""
            if (!LiveChatUtil.requireChatGDPRConsent()) {
                ChatStore.saveChat(chat)
            }
            val time = LiveChatManager.getServerTime()
            val message = chat?.chid?.let {
                ChatMessage.create(
                    chat!!.convID,
                    chat?.visitorid,
                    it,
                    ChatMessage.MessageExtra.Question,
                    ChatMessage.MessageStatus.Sending,
                    time,
                    LiveChatUtil.getString(time),
                    messageInput,
                    time,
                    time,
                    LiveChatUtil.getAnnonID(),
                    LiveChatUtil.getVisitorName()
                )
            }
            // A temp chat gets the message through confirmGdprAndStart with the add flag true, and
            // startNewConversation clears the input. A real chat clears the input here and sends
            // directly.
            chat?.question = message?.question
            if (chat?.chid?.equals("temp_chid", ignoreCase = true) == true || chat?.chid?.equals("trigger_temp_chid", ignoreCase = true) == true) {
                confirmGdprAndStart(chat, message, true)
            } else {
                chatViewHolder.messageInput.setText("")
                message?.let { updateChatConversation(chat, it) }
            }
        } else if (chat?.status == 4 || chat?.status == 3) {
            actionBar?.setSubtitle(StringRes.chat_reopen_subtitle)
            chat?.draft = ""
            chat?.attenderName = ""
            chat?.attenderEmail = ""
            chat?.attenderid = ""
            chat?.attenderImgkey = ""
            chatViewHolder.messageInput.setText("")
            LiveChatUtil.hideKeyboard(chatViewHolder.messageInput)
            val time = sendReopenMessage(messageInput)
            chat?.lastmsgtime = time
            chat?.status = 1
            ChatStore.saveChat(chat)
            val refreshIntent = Intent("receivelivechat")
            refreshIntent.putExtra("message", "refreshchat")
            refreshIntent.putExtra("chid", chat?.chid)
            ZohoLiveChat.getApplicationManager()?.application?.let {
                LocalBroadcastManager.getInstance(
                    it
                ).sendBroadcast(
                    refreshIntent
                )
            }
            chat?.chid?.let {
                chatViewModel.requestExtra(
                    it,
                    ChatMessage.MessageExtra.Feedback
                )
                sendQuestion(it, messageInput, time.toString())
            }
        }
    }

    /**
     * Stores consent with apply(), which updates the in-memory preferences at once and writes to
     * disk in the background. It then saves the chat field, which may have been held only in
     * memory while consent was pending.
     */
    private fun acceptGdprConsent() {
        ChatPreferences.getPreferences()?.edit()?.apply {
            putBoolean("chat_gdpr_consent", true)
            apply()
        }
        chat?.let { ChatStore.saveChat(it) }
    }

    /**
     * Whether send may act, apart from updateSendButton's own text check. It is false while
     * ChatPreferences.isGdprAccepted is false. With a chat, text and no pending bot reply, the
     * newest message decides. None gives true, and so does an unsent one, unless a form runs and
     * it is the visitor's own. The visitor's own message gives true only once 30 s have passed,
     * when a session id exists: sent at T, true at T+31000, false at T+10000. Without a chat, a
     * non-blank input and an anonymous id are required.
     */
    private fun isSendAllowed(): Boolean {
        if (!ChatPreferences.isGdprAccepted()) return false
        if (NullUtil.hasValue(chat)) {
            val text = chatViewHolder.messageInput.text.toString().trim { it <= ' ' }
            val forInput = text.isNotEmpty() && !isAwaitingBotResponse()
            if (forInput) {
                val msg = chatViewModel.chatMessages.value?.firstOrNull() ?: return true
                val anonId = LiveChatUtil.getAnnonID()
                if (!LiveChatUtil.isFormContextStarted() || !NullUtil.hasValue(anonId) || !anonId.equals(
                        msg.visitorId,
                        ignoreCase = true
                    )
                ) {
                    if (msg.isSent != true) {
                        return true
                    }
                }
                if (NullUtil.hasValue(anonId) && anonId.equals(
                        msg.visitorId,
                        ignoreCase = true
                    ) && NullUtil.hasValue(
                        SessionUtils.getSessionId()
                    )
                ) {
                    return (msg.messageTime + 30000 < LiveChatManager.getServerTime())
                }
                return false
            } else {
                if (chat?.status == 1) {
                    if (!NullUtil.hasValue(LiveChatUtil.getAnnonID())) {
                        return false
                    }
                    return chatViewHolder.messageInput.text.toString().trim { it <= ' ' }.isNotEmpty()
                }
                return forInput
            }
        } else {
            if (!NullUtil.hasValue(LiveChatUtil.getAnnonID())) {
                return false
            }
            return chatViewHolder.messageInput.text.toString().trim { it <= ' ' }.isNotEmpty()
        }
    }

    /**
     * Sets the text, moves the cursor to the end so typing continues after it, and refreshes the
     * send button for the new content.
     */
    private fun prefillEditText(editText: EditText, text: String?) {
        editText.setText(text)
        editText.setSelection(editText.length())
        updateSendButton(false)
    }

    /**
     * Picks the send icon and whether the button reacts. Non-blank text shows the input-action
     * icon, tinted active or inactive by whether the field is enabled, while blank text shows the
     * send icon. The button takes clicks and touches when an enabled field holds text or
     * isSendAllowed agrees, but never while isVisitorInfoUpdating is true. Otherwise it loses its
     * listeners and background and drops to 0.52 alpha; passing true keeps it off until the next
     * text change.
     */
    private fun updateSendButton(isVisitorInfoUpdating: Boolean) {
        val sendAllowed = isSendAllowed()
        val inputActive = isInputActive()
        val sendIconVisible = isSendIconVisible()
        if (sendIconVisible) {
            chatViewHolder.sendIcon.setImageResource(DrawableRes.input_action_icon)
            if (NullUtil.hasValue(context)) {
                val color = if (inputActive) {
                    ColorRes.input_action_active
                } else {
                    ColorRes.input_action_inactive
                }
                chatViewHolder.sendIcon.getDrawable().setColorFilter(
                    ContextColorUtils.getColor(context, color),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        } else if (NullUtil.hasValue(context)) {
            chatViewHolder.sendIcon.setImageDrawable(
                LiveChatUtil.changeDrawableColor(
                    context,
                    DrawableRes.send_icon,
                    ContextColorUtils.getColor(
                        context, ColorRes.send_icon_tint
                    )
                )
            )
        }
        if ((sendIconVisible && inputActive && !isVisitorInfoUpdating) || (sendAllowed && !isVisitorInfoUpdating)) {
            chatViewHolder.sendButton.setOnClickListener(this)
            // The touch listener is the voice gesture in onTouch, so disabling the button also
            // disables recording.
            chatViewHolder.sendButton.setOnTouchListener(this)
            LiveChatUtil.applySelectableItemBackground(chatViewHolder.sendButton)
            chatViewHolder.sendIcon.setAlpha(1.0f)
        } else {
            chatViewHolder.sendButton.setOnClickListener(null)
            chatViewHolder.sendButton.setOnTouchListener(null)
            chatViewHolder.sendButton.setBackgroundResource(0)
            chatViewHolder.sendIcon.setAlpha(0.52f)
        }
    }

    /**
     * Last text PendingHandler reported as typing status. A new report goes out only when the
     * trimmed input differs from it, ignoring case.
     */
    private var pendingSearchQuery: String? = null

    /**
     * Waiting-time countdown from updateWaitTimer; it is cancelled on each restart and in onPause.
     */
    private var inputViewHolder: FooterViewHolder? = null

    /**
     * Starts or confirms the chat field's question. Nothing at all happens when the chat field is
     * null. Otherwise a Question message carrying actionData is built. Without the dialog, the
     * message is added; then an available department (forceStart) or a zero waiting time starts
     * the chat through confirmGdprAndStart, and anything else enters the waiting flow through
     * reopenChat. The dialog itself needs sendMode 1 as well as the refusal noted below.
     */
    private fun sendMessageWithConsent(chat: SalesIQChat?, messageText: String?, sendMode: Int, forceStart: Boolean, actionData: ChatMessage.MessageActionData?) {
        val iSharedPreferences: SharedPreferences? = ChatPreferences.getPreferences()
        val bGdpr_consent: Boolean? = iSharedPreferences?.getBoolean("chat_gdpr_consent",false)
        val currentTimeMillis = LiveChatManager.getCurrentTime()
        var sendingMessage: ChatMessage? = null
        // The parameter named chat shadows the property. this.chat is read explicitly here, while
        // the start and reopen calls below use the parameter.
        val chat1: SalesIQChat? = this.chat
        if (chat1 != null) {
            val iConvID2 = chat1.convID
            val ichid = chat1.visitorid
            val chid = chat1.chid
            val extra = ChatMessage.MessageExtra.Question
            val status = ChatMessage.MessageStatus.Sending
            sendingMessage = ChatMessage.createQuestionWithAction(iConvID2, ichid, chid, extra, status, currentTimeMillis, LiveChatUtil.getString(currentTimeMillis), messageText, currentTimeMillis, currentTimeMillis, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), actionData)
            // The consent dialog is shown only when consent was explicitly refused before
            if (sendMode != 1 || bGdpr_consent != false) {
                chatViewModel.addMessage(sendingMessage)
                updateQueueLayout()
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
            if (TextUtils.isEmpty(sConsentUrl)) {
                textView?.setText(sConsentText)
            } else {
                val spannableStringBuilder = SpannableString(sConsentText + " " + learnMore)
                val themedUrlClickableSpan = ThemedUrlClickableSpan(sConsentUrl, this)
                // 33 and 18 are Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and SPAN_INCLUSIVE_INCLUSIVE.
                // Both spans cover the link caption after the space, from the consent text length
                // + 1 to the end.
                spannableStringBuilder.setSpan(themedUrlClickableSpan, sConsentText!!.length + 1, spannableStringBuilder.length, 33)
                spannableStringBuilder.setSpan(ForegroundColorSpan(ContextColorUtils.getThemeColor(this.activity)), sConsentText.length + 1, spannableStringBuilder.length, 18)
                textView?.setText(spannableStringBuilder)
            }
            val chatConsentPositiveButtonContent = LiveChatUtil.getChatConsentPositiveButtonContent()
            val chatConsentNegativeButttonContent = LiveChatUtil.getChatConsentNegativeButttonContent()
            // Button labels come from the configured consent content and fall back to the built-in
            // accept and decline strings when blank.
            var mPositiveText: CharSequence? = if (chatConsentPositiveButtonContent.isNullOrEmpty()) this.activity?.getString(R.string.gdpr_consent_accept) else chatConsentPositiveButtonContent
            var mNegativeText: CharSequence? = if (chatConsentNegativeButttonContent.isNullOrEmpty()) this.activity?.getString(R.string.gdpr_consent_decline) else chatConsentNegativeButttonContent
            val messageText1 = messageText
            val forceStart1 = forceStart
            val sendingMessage1 = sendingMessage
            val finalChat = chat

            dialogBuilder?.setPositiveButton(mPositiveText) { dialogInterface, i ->
                onConsentAccepted(this, sendingMessage1, chat1, finalChat, forceStart1, dialogInterface, i)
            }

            // Cancel and decline both put the text back into the input, so nothing the visitor
            // typed is lost; only the positive button sends.
            dialogBuilder?.setOnCancelListener { dialogInterface ->
                onConsentDismissed(this, messageText1, dialogInterface)
            }

            dialogBuilder?.setNegativeButton(mNegativeText) { dialogInterface, i ->
                onConsentDeclined(this, messageText1, dialogInterface, i)
            }

            val builder = dialogBuilder?.create()
            builder?.setOnShowListener { dialogInterface ->
                builder?.let {
                    applyDialogButtonColors2(it, this, dialogInterface)
                }
            }
            builder?.show()
        }
    }

    /**
     * Re-asks a question for a chat in status 6 or 7. A running form context blocks it with an
     * alert, and without forms it simply calls startChat with the text. A pending department
     * selection takes the first department, moves the chat to 5 and starts with its stored
     * question message. Without a pending selection, status 5 is stored and sendMessage(true)
     * starts the chat. A local Question message is added last: Sending after an immediate start,
     * Sent otherwise.
     */
    private fun sendQuestion3(messageText: String) {
        val chat: SalesIQChat? = this.chat
        if (LiveChatUtil.isFormEnabled() && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormAlertDialog()
            return
        }
        if (!LiveChatUtil.isFormEnabled()) {
            startChat(null, messageText, null)
            return
        }
        var messageToSend = MessageFactory.createMessage(chat, messageText, LiveChatManager.getCurrentTime(), LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(),
            null, ChatMessage.MessageExtra.Question, ChatMessage.MessageStatus.Sent)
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
            confirmGdprAndStart(chat1, existingOfflineMessage, false)
            messageToSend = messageToSend?.copy(status = ChatMessage.MessageStatus.Sending)
        }
        else {
            chat?.draft = ""
            chat?.status = 5
            chat?.question = messageText
            ChatProvider.updateChat(chat)
            sendMessage(true)
        }
        if (messageToSend != null) {
            chatViewModel.addMessage(messageToSend)
        }
    }

    /**
     * Waiting-time countdown before a chat starts. The first argument is the waiting start time,
     * as startWaitingTimer passes it, and both values go to getTimeRemaining, whose result is in
     * seconds. For example, 45 gives a 45000 ms timer ticking every second. When the wait is
     * already over and the chat is not in status 2, a ChatVisitor task runs for the chat's visitor
     * id instead.
     */
    private fun updateWaitTimer(queuePosition: Long, endTime: Long) {
        val waitTime = LiveChatUtil.getTimeRemaining(queuePosition, LiveChatUtil.getInteger(endTime).toInt())

        if (NullUtil.isNotNull(inputViewHolder)) {
            inputViewHolder!!.cancel()
        }

        if (waitTime > 0) {
            inputViewHolder = FooterViewHolder((waitTime * 1000).toLong(), 1000L)
            inputViewHolder!!.setListener(this)
            inputViewHolder!!.start()
        } else if (NullUtil.isNotNull(chat) && chat?.status != 2) {
            ChatVisitor(chat?.visitorid, true).execute()
        }
    }

    /**
     * Like sendQuestion3, but keeps the action data. With forms off, status 5 is stored before
     * startChat. A pending department selection takes the first department, saves a Sending
     * Question message and starts the chat. Otherwise the message is added with actionData and
     * sendMessage(true) starts the chat.
     */
    private fun sendQuestionIfAllowed(messageText: String?, actionData: ChatMessage.MessageActionData?) {
        if (LiveChatUtil.isFormEnabled() && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormAlertDialog()
        } else if (!LiveChatUtil.isFormEnabled()) {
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
                mMessage = mMessage?.copy(messageActionData = actionData)
                if (mMessage != null) {
                    chatViewModel.addMessage(mMessage)
                }
                sendMessage(true)
            }
        }
    }

    /**
     * Builds the screen state for the chat found during setup. The handlers are created first
     * because later steps may post to them. The rest branches on the chat: none, statuses 1, 5 and
     * 6, status 7 opened to join a proactive chat, or status 2. At the end the chat's pkid and
     * chid become the current ones, with "temp_chid" when no chat exists.
     */
    private suspend fun initializeChatView() {

        mainHandler = PendingHandler()
        listener = TimerHandler()
        countdownHandler = MainThreadHandler()
        if (NullUtil.isValid(chatViewHolder.containerView)) {
            if (ContextColorUtils.getThemeMode(chatViewHolder.containerView.context).equals("DARK", true)) {
                chatViewHolder.shadowView.visibility = View.GONE
            } else {
                chatViewHolder.shadowView.visibility = View.VISIBLE
            }
        }

        // No chat yet: the "question" argument or the configured question is prefilled. It is sent
        // automatically only when the "question" argument is present; a question from
        // configuration alone stays in the input for the visitor.
        if (!NullUtil.isValid(chat)) {
            chatViewHolder.loadingView.visibility = View.GONE
            chatViewHolder.progressView.visibility = View.VISIBLE
            val question = resolveQuestion()
            refreshChatState()
            if (chat?.status != 2 && chat?.status != 7) {
                if (AppSettings.isChatEnabled() && !LiveChatUtil.isConversationEnabled() && !LiveChatUtil.isArticlesEnabled()) {
                    ChatStarter(LiveChatUtil.getAppID()).start()
                }
            }
            // True when no department is configured or either configured source has a single
            // department. A form with several departments routes the question through
            // sendMessageByStatus, and everything else through sendMessage.
            var isHasOnlyDeptID = true
            val department = AppSettings.getDepartment()
            val chatDepartment = AppSettings.getChatDepartment()
            if (chatDepartment != null || department != null) {
                isHasOnlyDeptID =
                    LiveChatUtil.hasOnlySingleDepartment(chatDepartment) || LiveChatUtil.hasOnlySingleDepartment(department)
            }
            if (NullUtil.isValid(question) && NullUtil.isValid(arguments?.getString("question", null))) {
                if (LiveChatUtil.requireChatGDPRConsent()) {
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
            // A chat without visitor id whose first message did not fail was created locally and
            // is continued here, unless a form context runs. An unavailable department with a
            // waiting time reopens through the waiting flow. A temp chat with a department is
            // saved and started. A real chid sends the proactive question, unless a session is
            // already parked or a sync is running.
            val initialMessage = getChatViewModel().loadInitialMessage(chat!!.chid)
            if (chat?.visitorid == null && NullUtil.isValid(initialMessage) && initialMessage?.status != Conversation.MessageStatus.Failure)
            {
                if(!LiveChatUtil.isFormContextStarted())
                {
                    val deptEntity = DepartmentUtil.getDepartmentEntity(chat?.deptid)
                    if (!deptEntity.isAvailable && LiveChatUtil.getEmbedWaitingTime() > 0) {
                        reopenChat(chat!!.chid)
                    } else {
                        if (NullUtil.isValid(chat?.chid)){
                            if("temp_chid".equals(chat?.chid, true)
                                || "trigger_temp_chid".equals(chat?.chid, true)) {
                                if(NullUtil.isValid(chat?.deptid)) {
                                    ChatProvider.saveChat(chat)
                                    confirmGdprAndStart(chat, initialMessage, false)

                                }
                            }else {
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
                            extra = Conversation.MessageExtra.Question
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
            // A running chat needs the connection; the view model starts its conversation once
            // chid and visitor id are both valid.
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
            LiveChatUtil.setCurrentChatID("temp_chid")
        }
    }

    /**
     * Consent step for a chat in status 7. The dialog appears only when the consent config is 1
     * and stored consent is false; otherwise resetChat sends the proactive question straight away.
     * Accept stores consent and resets the chat, while decline keeps the chat in status 7 with an
     * empty question.
     */
    private fun showChatConsentDialog(chat: SalesIQChat?, globalConfig: Int) {
        val preferences = ChatPreferences.getPreferences()
        val hasUserAccepted = preferences?.getBoolean(CHAT_GDPR_CONSENT, false)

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
            if (TextUtils.isEmpty(consentURL)) {
                consentText?.text = beginString
            } else {
                val spannableString = SpannableString("$beginString $endString")
                val plainLinkSpan = PlainLinkSpan(consentURL)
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

    /**
     * Whether the composer must wait for the bot; a chat and the layout manager are required. For
     * a bot attender, an unresolved newest message whose content value is "pending" blocks for
     * 180000 ms from its time and schedules a recheck for the remainder; 60000 ms elapsed means a
     * reload in 120000 ms. Closed messages block, as does a wait_for_user_input card not yet
     * accepted. The result is false for chats in status 3 or 4.
     */
    private fun isAwaitingBotResponse(): Boolean {
        var isAwaiting = false
        if (NullUtil.isValid(chat) && NullUtil.isValid(layoutManager)) {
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
        return isAwaiting
                && !(NullUtil.isValid(chat) && (chat?.status == 4 || chat?.status == 3))
    }

    init {
        isFirstLoad = true
    }

    /**
     * Wires the reversed list and its adapter, then reads the chat on the IO dispatcher: by
     * conversation id when one is given, by chid otherwise. Messages are fetched only for a chat
     * with a valid visitor id or in status 7. loadChat runs for any chat found, even when fetching
     * was skipped.
     */
    private suspend fun initializeRecyclerView(currentChatId: String?, groupId: String?) {
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        messagesAdapter = MessagesAdapter(
            emptyList(),
            chat,
            layoutManager!!.reverseLayout,
            this
        ).also { it.setListener(this) }

        // The listener is added only here; ScrollListener pages older messages as the list reaches
        // its end.
        chatViewHolder.recyclerView.apply {
            layoutManager = this@ChatFragment.layoutManager
            adapter = messagesAdapter
            addOnScrollListener(scrollListener)
        }

        // Load the chat and request its messages on the IO dispatcher
        withContext(Dispatchers.IO) {
            chat =
                if (NullUtil.isValid(currentChatId)) LiveChatUtil.getChatFromConvID(currentChatId) else LiveChatUtil.getChat(
                    groupId
                )
            if (!NullUtil.isValid(chat?.visitorid) && chat?.status != 7) {
                return@withContext
            }

            chatViewModel.fetchMessages(
                chatId = chat?.convID,
                visitorId = chat?.visitorid,
                conversationId = chat!!.chid,
                serverChatId = chat?.rchatid,
                sent = chat?.status == 7,
                isRecentChat = true,
                position = ChatViewModel.Position.Bottom
            )
            setQueueVisible(true)
        }

        chat?.let {
            chatViewModel.loadChat(it.convID, it.chid)
        }
    }

    private fun showConfirmDialog(
        message: String,
        buttonText: String,
        clickListener: DialogInterface.OnClickListener,
        dismissListener: DialogInterface.OnDismissListener? = null
    ) {
        val context: Context? = context?.let { ContextThemeWrapper(it, DialogBuilders.theme) }
        var dialog: AlertDialog.Builder? = null
        if (context != null) dialog = DialogBuilders.builder(context)

        val dialogView = layoutInflater.inflate(R.layout.siq_chat_dialog, null)
        dialog?.setView(dialogView)

        val messageTextView = dialogView.findViewById<TextView>(R.id.siq_dialog_message)
        messageTextView.movementMethod = LinkMovementMethod.getInstance()
        messageTextView.typeface = ChatPreferences.getTypeface()
        messageTextView.text = message
        messageTextView.setTextColor(ContextColorUtils.getColor(context, R.color.siq_dialog_text))

        dialog?.setPositiveButton(buttonText, clickListener)

        val dialogBox = dialog?.create()
        if (dialogBox != null) {
            dialogBox.setOnShowListener {
                styleDialogButtons(dialogBox, context, it)
            }
        }
        dialogBox?.setOnDismissListener(dismissListener)
        dialogBox?.show()
    }

    /**
     * Decline of the status-7 consent. The chat passed in gets status 7 and an empty question, and
     * updateChat then stores the fragment's own chat field.
     */
    private fun endChatOnConfirm(
        chat: SalesIQChat?,
        fragment: ChatFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        chat?.status = 7
        chat?.question = ""
        ChatProvider.updateChat(fragment.chat)
        dialog.dismiss()
    }

    /**
     * Whitespace-only input counts as blank, so spaces do not stop the voice gesture.
     */
    private fun isInputBlank(): Boolean {
        return chatViewHolder.messageInput.text.toString().trim { it <= ' ' }.isEmpty()
    }

    private fun styleDialogButtons(dialogBox: AlertDialog, context: Context?, it: DialogInterface) {
        dialogBox.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            ContextColorUtils.getColor(
                context,
                R.color.siq_dialog_button
            )
        )
        val btnPositive = dialogBox.getButton(DialogInterface.BUTTON_POSITIVE)
        btnPositive.setTextColor(ContextColorUtils.getColor(context, R.color.siq_dialog_button))
        btnPositive.isAllCaps = false
    }

    private fun styleDialogButtonsOnShow(dialogBox: AlertDialog, fragment: ChatFragment, it: DialogInterface) {
        dialogBox.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextColorUtils.getColor(fragment.context))
        dialogBox.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextColorUtils.getColor(fragment.context))
    }

    /**
     * Starts a chat with its question. The chat comes from the argument, then the temp chat, then
     * the triggered one. The question is stored and persisted unless consent is pending. A chat
     * with a department, or a single valid department, goes to sendMessageWithConsent with that
     * department's availability as forceStart, and several departments open a picker. With none, a
     * chat in status 5 or 6 falls back to status 6 and its message is marked as a question; any
     * other chat is deleted and cleared.
     */
    private fun startChat(
        chatArg: SalesIQChat?,
        question: String?,
        listener: Conversation.MessageActionData?
    ) {
        @Suppress("NAME_SHADOWING") var chatArg = chatArg
        if (chatArg == null) {
            chatArg = LiveChatUtil.getChat("temp_chid")
        }
        chat = chatArg
        if (chat == null) {
            chat = LiveChatUtil.getChat("trigger_temp_chid")
        }
        if (NullUtil.isValid(chat)) {
            chat?.question = question
            val shouldConfirmDepartment = LiveChatUtil.requireChatGDPRConsent()
            if (!shouldConfirmDepartment) {
                ChatProvider.updateChat(chat)
            }
            val queued = chat?.status == 6 || chat?.status == 5
            val departments =
                DepartmentUtil.getValidDepartments(queued, null)

            // A status-6 chat that already has a department moves to status 5 before sending.
            if (NullUtil.isValid(chat?.deptid) && chat?.deptid?.isNotEmpty() == true) {
                if (chat?.status == 6) {
                    chat?.status = 5
                    ChatProvider.updateChat(chat)
                }
                val department = DepartmentUtil.getDepartmentEntity(chat?.deptid)
                sendMessageWithConsent(
                    chat, chat?.question, LiveChatUtil.getChatConsentConfig(),
                    department.isAvailable,
                    listener
                )
                return
            }

            if (departments.size == 1) {
                chat?.deptid = departments.first().id
                chat?.departmentName = departments.first().name
                // With consent pending, only a status-6 chat is stored here, after moving to 5;
                // the others wait for acceptGdprConsent to save them.
                if (!shouldConfirmDepartment || chat?.status == 6) {
                    if (chat?.status == 6) chat?.status = 5
                    ChatProvider.updateChat(chat)
                }
                val department = DepartmentUtil.getDepartmentEntity(departments.first().id)
                sendMessageWithConsent(
                    chat, chat?.question, LiveChatUtil.getChatConsentConfig(),
                    department.isAvailable,
                    listener
                )
                return
            }

            if (departments.isNotEmpty()) {
                val mAdapter = DepartmentAdapter(activity, departments)
                val dialog: AlertDialog.Builder? = activity?.let { DialogBuilders.builder(it) }
                val mListLayout = RelativeLayout(activity)
                mListLayout.setPadding(0, 0, 0, ChatPreferences.dpToPx(10f))
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val mList = ListView(activity)
                mList.layoutParams = params
                mList.adapter = mAdapter
                mList.divider = null
                mListLayout.addView(mList)

                val title = TextView(activity)
                title.setText(R.string.siq_select_department)
                title.setPadding(
                    ChatPreferences.dpToPx(10f), ChatPreferences.dpToPx(20f),
                    ChatPreferences.dpToPx(10f), 0
                )
                title.gravity = Gravity.CENTER
                title.textSize = 20f

                dialog?.setCustomTitle(title)
                dialog?.setView(mListLayout)
                val mDialog = dialog?.create()

                // Item clicks and cancel are wired after create(), so the handlers can close this
                // dialog instance.
                mList.setOnItemClickListener { parent, view, position, id ->
                    onDepartmentSelected(mList, this, shouldConfirmDepartment, listener, mDialog, parent, view, position, id)
                }

                mDialog?.setOnCancelListener { onChatDialogDismissed(this, it) }
                mDialog?.show()
                return
            }

            if (chat?.status == 5 || chat?.status == 6) {
                chat?.question = ""
                chat?.status = 6
                ChatProvider.updateChat(chat)
                chat?.chid?.let { chatViewModel.markChatAsQuestion(it, Conversation.MessageType.Question) }
                refreshChatState()
                return
            }
            ChatProvider.delete(activity?.contentResolver, ChatContract.Chats.CONTENT_URI, "CHATID=?", arrayOf(chat?.chid))
            chat = null
            LiveChatUtil.removeActiveChatPKID()
            refreshChatState()
        }
    }

    /**
     * Single gate before startNewConversation. When consent is required, showConfirmDialog runs
     * with the question text as its deptID argument, so cancelling with an empty question closes
     * the activity; accepting stores consent and starts. Otherwise the conversation starts at
     * once. The third argument becomes startNewConversation's add flag: true adds the message to
     * the list first.
     */
    private fun confirmGdprAndStart(
        chat: SalesIQChat?,
        conversation: Conversation?,
        consent: Boolean
    ) {
        if (LiveChatUtil.requireChatGDPRConsent()) {
            showConfirmDialog(
                conversation?.question,
                { dialog: DialogInterface, which: Int ->
                    onResendConfirmed(this, chat, conversation, consent, dialog, which)
                }
            )
        } else {
            startNewConversation(chat, conversation, consent)
        }
    }

    private var attachmentBanner: BannerViewHolder? = null

    /**
     * Opens the chat created by a bot trigger. It is read on the IO dispatcher under
     * TRIGGERED_CHAT_ID, the adapter and ids are pointed at it, the view model is initialised and
     * doOnResume runs. Nothing happens when no such chat exists.
     */
    private suspend fun loadTriggeredChat() {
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
        // Message updates redraw the list only once a chat exists; before that, the list keeps its
        // empty or bot-placeholder state.
        chatViewModel.setMessagesListener { messages ->
            if (NullUtil.isNotNull(chat)) {
                refreshMessageList(messages, false)
            }
        }
    }

    /**
     * Question to prefill: the "question" argument first, then the configured question. A non-null
     * value goes into the input with the cursor at its end.
     */
    private fun resolveQuestion(): String? {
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
        // The adapter is re-pointed at the chat when their chids differ. Scroll state is saved
        // before the data changes and restored only when the newest item, position 0, was visible.
        // For chats outside statuses 1, 5 and 6, null rows act as loaders. One is appended at the
        // oldest end when older pages remain and the oldest loaded sequenceId is not 1, for
        // example 41, and one goes in at position 0 when newer pages remain. Otherwise a
        // configured bot adds a hidden typing message at position 0.
        messagesAdapter?.let { adapter ->
            if (adapter.getChat() == null || chat?.chid != adapter?.getChat()?.chid) {
                if (NullUtil.isNotNull(chat)) {
                    messagesAdapter?.setChat(chat)
                }
            }
            var invalidate = false
            if (NullUtil.isNotNull(layoutManager) && layoutManager?.findFirstVisibleItemPosition() == 0) {
                invalidate = true
            }
            val messageList = secondaryMessages.toMutableList<ChatMessage?>()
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
            val bundle = chatViewHolder.messagesRecyclerView.layoutManager?.onSaveInstanceState()
            if (isFromTeamSwitch) {
                messagesAdapter?.updateMessages(messageList)
            } else {
                messagesAdapter?.setMessages(messageList)
                messagesAdapter?.notifyDataSetChanged()
            }
            if (invalidate) {
                chatViewHolder.messagesRecyclerView.layoutManager?.onRestoreInstanceState(bundle)
            }
            // An empty adapter shows the empty state, except for the temp chat id. The method then
            // returns after refreshing the composer and the bot card, the same two calls the
            // normal path makes.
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
        updateInputState()
        updateBotQuestionView(secondaryMessages)
    }

    private var stateFlag = false

    private var optionsDialog: AlertDialog? = null

    private var savedText: String? = null

    private var footerViewHolder: FooterViewHolder? = null

    private var secondaryStateFlag = false

    private val lazyDelegate: Lazy<*> = chatReceiver

    /**
     * Only INVALID_CONVERSATION_ID produces a dialog; any other code is ignored. The chat is
     * marked status 4 in memory, the keyboard is hidden, and the deleted-conversation text is
     * shown. Dismissing the dialog closes the activity.
     */
    private fun onConversationError(errorCode: Int) {
        val invalidConversationCode = ErrorCode.INVALID_CONVERSATION_ID.code
        var message = ""
        val buttonText: String
        if (errorCode == invalidConversationCode) {
            message = getString(R.string.mobilisten_conversation_deleted)
            buttonText = getString(R.string.mobilisten_common_okay)
            chat?.status = 4
        } else {
            buttonText = ""
        }
        if (message.isNotEmpty() && buttonText.isNotEmpty()) {
            if (view.isNotNull()) {
                LiveChatUtil.hideKeyboard(view)
            }
            showInfoDialog(
                message,
                buttonText,
                { dialog, which -> onConversationDeletedConfirmed(dialog, which) },
                { dialog -> onConversationDeletedDismissed(dialog) }
            )
        }
    }

    /**
     * Sends the chat's question as a proactive chat session, skipping any chat without department
     * id. When connected, the session starts at once. Otherwise the connection thread is started
     * and the session handed to LiveChatManager.setChatSession. initializeChatView checks that
     * slot before calling here, so a second parked session is not created.
     */
    private fun sendProactiveQuestion(chat: SalesIQChat?) {
        chat ?: return
        val deptId: String? = chat.deptid

        if (deptId == null) return

        val preferences = ChatPreferences.getSharedPreferences()
        // The question time comes from the "proactive_question_time" preference, "" when unset.
        val questionTime = preferences?.getString("proactive_question_time", "")
        val chatSession = ChatSession(chat.question, questionTime, chat.chid, chat.convID)

        if (ConnectionManager.connectionState() == ConnectionManager.ConnectionState.CONNECTED) {
            chatSession.start()
        } else {
            LiveChatManager.startChatThread()
            LiveChatManager.setChatSession(chatSession)
        }
    }

    /**
     * Reopens a stored chat through the view model. A missing chat, one without department, or one
     * in status 7 cannot be reopened; an "onInvalidOperation" broadcast and a toast follow
     * instead. Otherwise the input is cleared and the request carries the department, question and
     * activity info.
     */
    private fun reopenChat(chid: String?) {
        val salesIQChat = LiveChatUtil.getChat(chid)

        if (!salesIQChat.isNotNull() || !salesIQChat.deptid.isNotNull() || salesIQChat.status == 7) {
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "onInvalidOperation")
            ZohoLiveChat.getApplicationManager()?.application?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
            ChatHelper.showInvalidChatToast()
            return
        }

        chatViewHolder.inputField.setText("")
        chatViewModel.reopen(
            salesIQChat.chid,
            salesIQChat.convID,
            salesIQChat.deptid!!,
            salesIQChat.question,
            ZohoSalesIQ.ActivityInfo.from(activity)
        )
    }

    private fun onSendMessageConfirmed(message: String, dialog: DialogInterface, which: Int) {
        clearPendingState()
        sendChatMessage(message)
        refreshChatView()
    }

    /**
     * Only the denial is handled: a rationale toast, or a settings dialog with code 305 when the
     * system will not ask again. A grant does nothing further, and the visitor presses record
     * again.
     */
    private fun onRecordAudioPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                val message = resources.getString(R.string.mobilisten_permission_microphone_denied)
                ToastUtil.showToast(message, 0)
            } else {
                PermissionUtil.showSettingsDialog(activity, 305, resources.getString(R.string.mobilisten_permission_microphone_settings))
            }
        }
    }

    /**
     * Size-limit alert with a single OK button. Without an activity nothing is shown and the
     * listener never runs.
     */
    internal fun showFileSizeLimitDialog(listener: DialogInterface.OnClickListener) {
        activity?.let {
            val message = getString(R.string.mobilisten_upload_size_limit_exceeded)
            DialogBuilders.showAlertDialog(
                it,
                message,
                positiveButtonText = getString(R.string.mobilisten_common_okay),
                positiveButtonListener = listener
            )
        }
    }

    private fun onConfirmDialogShown(alertDialog: AlertDialog, dialog: DialogInterface) {
        val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        val accentColor = R.attr.accentColor
        negativeButton.setTextColor(ContextColorUtils.getAttributeColor(context, accentColor))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextColorUtils.getAttributeColor(context, accentColor))
    }

    private fun onOptionSelected(dialogAdapter: OptionsDialogAdapter, position: Int) {
        val option = dialogAdapter.getItem(position)
        if (option.iconResId == R.drawable.ic_close_chat) {
            if (ChatViewState.isCloseRequested) {
                ZohoLiveChat.getApplicationManager()?.release()
            } else {
                ChatViewState.isCloseRequested = true
                ConversationUtils.handleChatViewClose(chat?.chid)
                if (activity.isNotNull()) {
                    ZohoLiveChat.getApplicationManager()?.onActivityResumed(requireActivity())
                    LiveChatUtil.triggerChatListener("CHATVIEW_CLOSE", chat)
                }
            }
        } else if (option.iconResId == R.drawable.ic_end_chat) {
            onEndChatOptionSelected()
        } else if (option.iconResId == R.drawable.ic_email) {
            onEmailOptionSelected()
        }
        optionsDialog?.dismiss()
    }

    /**
     * Alert shown when a question is sent while a form runs; OK closes it and triggers back
     * navigation, leaving the chat. The message view exists only after show(), so its typeface is
     * set afterwards.
     */
    private fun showFormAlertDialog() {
        val message = getString(R.string.livechat_messages_form_alert_message)
        val builder = activity?.let { DialogBuilders.getDialogBuilder(it) }
        builder?.setMessage(message)
        builder?.setPositiveButton(R.string.livechat_common_ok) { dialog, which ->
            dialog.dismiss()
            activity?.onBackPressed()
        }
        val dialog = builder?.create()
        dialog?.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextColorUtils.getAttributeColor(context, R.attr.accentColor))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(ChatPreferences.typeface())
        }
        dialog?.show()
        dialog?.findViewById<TextView>(android.R.id.message)?.setTypeface(ChatPreferences.typeface())
    }

    /**
     * End-chat confirmation for menu item 2. When chat is available, a running chat (status 2)
     * ends through ChatUser.updateVisitor and any other chat through ChatVisitor with false. A
     * pending close request also releases the app manager. When chat is unavailable, a toast
     * appears and the dialog stays open.
     */
    private fun showEndChatConfirmation() {
        val endChatMessage = getString(R.string.livechat_messages_endchat_confirmation)
        val colorSpannable = ForegroundColorSpan(ContextColorUtils.getAttributeColor(context, android.R.attr.textColorPrimary))
        val spannableString = SpannableStringBuilder(endChatMessage)
        spannableString.setSpan(colorSpannable, 0, endChatMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val endChatDialog = activity?.let { DialogBuilders.getDialogBuilder(it) }
        endChatDialog?.setMessage(spannableString)
        endChatDialog?.setPositiveButton(R.string.livechat_messages_endchat) { dialog, which ->
            if (ChatPreferences.isChatAvailable()) {
                if (chat.isNotNull()) {
                    if (ChatViewState.isCloseRequested) {
                        ZohoLiveChat.getApplicationManager()?.release()
                    }
                    if (chat?.status == 2) {
                        ChatUser().updateVisitor(chat?.visitorid)
                    } else {
                        ChatVisitor(chat?.visitorid, false).execute()
                    }
                }

                if (activity.isNotNull()) {
                    activity?.invalidateOptionsMenu()
                }

                dialog.dismiss()
            } else {
                Toast.makeText(ZohoLiveChat.getApplicationManager()?.currentActivity, R.string.livechat_common_unavailable, Toast.LENGTH_SHORT).show()
            }
        }
        endChatDialog?.setNegativeButton(R.string.livechat_common_cancel) { dialog, which -> }
        val alertDialog = endChatDialog?.create()
        alertDialog?.setOnShowListener {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextColorUtils.getAttributeColor(context, R.attr.accentColor))
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextColorUtils.getAttributeColor(context, R.attr.accentColor))
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(ChatPreferences.typeface())
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(ChatPreferences.typeface())
        }
        alertDialog?.show()
        alertDialog?.findViewById<TextView>(android.R.id.message)?.setTypeface(ChatPreferences.typeface())
    }

    /**
     * Consent accepted from onClick: the pending message is cleared and the attachment dialog
     * closed, then the text goes through sendMessage.
     */
    private fun onEnteredMessageConfirmed(enteredMessage: String, dialog: DialogInterface, which: Int) {
        clearPendingState()
        sendEnteredMessage(enteredMessage)
    }

    /**
     * Consent accepted for a department picked from a chat message; the same cleanup runs before
     * the department is used.
     */
    private fun onDepartmentConfirmed(department: Department, dialog: DialogInterface, which: Int) {
        clearPendingState()
        selectDepartment(department)
    }

    /**
     * Long-press options for a message: retry, copy and delete. Icons are tinted for the dark
     * theme, and delete is red. Retry is hidden for chats in status 3 or 4. Text and question
     * messages can be copied, and their retry resends them. Other messages hide copy, and their
     * retry goes to onRetryFailedClick.
     */
    private fun showMessageOptionsSheet(message: ConversationMessage) {
        val bottomSheetDialog = activity?.let { BottomSheetDialog(it) }
        val contentView = activity?.layoutInflater?.inflate(R.layout.message_option_layout, null)
        val retry = contentView?.findViewById<LinearLayout>(R.id.retry_btn)
        val copyMsg = contentView?.findViewById<LinearLayout>(R.id.copy_msg_btn)
        val deleteMsg = contentView?.findViewById<LinearLayout>(R.id.delete_msg_btn)
        val retryImg = contentView?.findViewById<ImageView>(R.id.retry_img)
        val copyMsgImg = contentView?.findViewById<ImageView>(R.id.copy_msg_img)
        val deleteMsgImg = contentView?.findViewById<ImageView>(R.id.delete_msg_img)
        if (context.isNotNull()) {
            ContextColorUtils.getThemeName(context)?.let {
                if (it.equals("DARK", ignoreCase = true)) {
                    retryImg?.setColorFilter(ContextColorUtils.getAttributeColor(retryImg.context, R.attr.defaultColor))
                    copyMsgImg?.setColorFilter(ContextColorUtils.getAttributeColor(copyMsgImg.context, R.attr.defaultColor))
                }
            }
        }
        deleteMsgImg?.setColorFilter(Color.RED)

        val retryTv = contentView?.findViewById<TextView>(R.id.retry_tv)
        retryTv?.typeface = ChatPreferences.typeface()
        val copyMsgTv = contentView?.findViewById<TextView>(R.id.copy_msg_tv)
        copyMsgTv?.typeface = ChatPreferences.typeface()
        val deleteMsgTv = contentView?.findViewById<TextView>(R.id.delete_msg_tv)
        deleteMsgTv?.typeface = ChatPreferences.typeface()

        if (chat.isNotNull()) {
            if (chat?.status == 4 || chat?.status == 3) {
                retry?.visibility = View.GONE
            }
        }

        if (message.messageType == ConversationMessage.MessageType.Question || message.messageType == ConversationMessage.MessageType.Text) {
            copyMsg?.visibility = View.VISIBLE
            retry?.setOnClickListener {
                onTextRetryClicked(message, bottomSheetDialog, retry, it)
            }

            copyMsg?.setOnClickListener {
                onCopyClicked(message, bottomSheetDialog, it)
            }
        } else {
            copyMsg?.visibility = View.GONE
            retry?.setOnClickListener {
                onAttachmentRetryClicked(message, retry, bottomSheetDialog, it)
            }
        }

        deleteMsg?.setOnClickListener {
            onDeleteClicked(message, bottomSheetDialog, it)
        }
        if (contentView != null && bottomSheetDialog != null) {
            bottomSheetDialog.setContentView(contentView)
        }
        bottomSheetDialog?.show()
    }

    private fun onEmailEntered(input: EditText, dialog: DialogInterface, which: Int) {
        LiveChatUtil.hideKeyboard(input)
        val emailID = input.text.toString()
        if (emailID.trim().isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailID.trim()).find()) {
            val builder = activity?.let { DialogBuilders.getDialogBuilder(it) }
            builder?.setMessage(getString(R.string.livechat_email_confirmation_message, emailID))
            builder?.setPositiveButton(R.string.livechat_email_confirmation_yes) { confirmDialog, confirmWhich ->
                onEmailConfirmed(emailID, confirmDialog, confirmWhich)
            }
            builder?.setNegativeButton(R.string.livechat_email_confirmation_no) { confirmDialog, confirmWhich ->
                onEmailRejected(confirmDialog, confirmWhich)
            }
            val confirmationDialog = builder?.create()
            confirmationDialog?.setOnShowListener { onEmailDialogShown(confirmationDialog, it) }
            confirmationDialog?.setOnDismissListener { onEmailDialogDismissed(it) }
            confirmationDialog?.show()
        } else {
            Toast.makeText(context, R.string.livechat_email_invalid, Toast.LENGTH_SHORT).show()
        }
    }

    private var selectedUri: Uri? = null

    /**
     * Retry of a text message; offline, a toast shows and the sheet stays open. Otherwise the
     * message is marked Sending and retried by chat state. Chats in status 2, 3 or 4 resend it. An
     * active non-conversation form with several departments marks it Sent and restarts through
     * department choice. One department, or no default form, restarts with this question or the
     * chat's last message. A single-department default form transfers it by text and id.
     */
    private fun onResendClick(chatFragment: ChatFragment, chatMessage: ChatMessage, bottomSheetDialog: BottomSheetDialog?, linearLayout: LinearLayout, view: View) {
        if (ChatPreferences.isNetworkAvailable()) {
            chatFragment.chat?.chid?.let {
                chatFragment.chatViewModel.updateMessageStatus(it, chatMessage.messageId, ChatMessage.MessageStatus.Sending)
            }
            val activeForm = ChatStateHelper.getActiveForm()
            // Chats in status 2, 3 or 4 are retried through their own flow
            if (chatFragment.chat?.status == 2 || chatFragment.chat?.status == 3 || chatFragment.chat?.status == 4) {
                chatFragment.resendMessage(chatFragment.chat, chatMessage)
            } else if (activeForm != null && !"conversation".equals(activeForm.type, true)) {
                if (ChatStateHelper.getActiveForm() != null && !LiveChatUtil.hasOnlySingleDepartment(ChatStateHelper.getActiveForm())) {
                    chatFragment.chat?.chid?.let {
                        chatFragment.chatViewModel.updateMessageStatus(it, chatMessage.messageId, ChatMessage.MessageStatus.Sent)
                    }
                    // The boolean selects the triggered chat when the chid is "trigger_temp_chid";
                    // sendMessage(Boolean) uses that fallback only when the chat field is null.
                    chatFragment.sendMessage("trigger_temp_chid".equals(chatFragment.chat?.chid, true))
                } else {
                    val currentChat = chatFragment.chat
                    val retryMessage = if (chatMessage.messageType != ChatMessage.MessageExtra.Question) {
                        chatFragment.chat?.chid?.let { chatFragment.chatViewModel.getLastMessage(it) }
                    } else {
                        chatMessage
                    }
                    chatFragment.confirmGdprAndStart(currentChat, retryMessage, false)
                }
            } else if (ChatStateHelper.getDefaultForm() == null) {
                val currentChat = chatFragment.chat
                val retryMessage = if (chatMessage.messageType != ChatMessage.MessageExtra.Question) {
                    chatFragment.chat?.chid?.let { chatFragment.chatViewModel.getLastMessage(it) }
                } else {
                    chatMessage
                }
                chatFragment.confirmGdprAndStart(currentChat, retryMessage, false)
            } else if (LiveChatUtil.hasOnlySingleDepartment(ChatStateHelper.getDefaultForm())) {
                val chatTransferTask = ChatTransferTask(
                    chatFragment.chat,
                    LiveChatUtil.getAVUID(),
                    chatMessage.text, chatMessage.messageId
                )
                chatTransferTask.setListener(chatFragment)
                chatTransferTask.start()
            } else {
                chatFragment.chat?.chid?.let {
                    chatFragment.chatViewModel.updateMessageStatus(it, chatMessage.messageId, ChatMessage.MessageStatus.Sent)
                }
                chatFragment.sendMessage("trigger_temp_chid".equals(chatFragment.chat?.chid, true))
            }
            bottomSheetDialog?.dismiss()
        } else {
            Toast.makeText(linearLayout.context, StringRes.network_unavailable, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onEmailConfirm(emailID: String, chatFragment: ChatFragment, dialogInterface: DialogInterface, i: Int) {
        val stringList = ArrayList<String>()
        stringList.add(emailID)
        ConversationRequest(
            chatFragment.chat?.chid,
            chatFragment.chat?.visitorid,
            stringList
        ) { v, r -> onChatIdAction(chatFragment, v, r) }.start()
    }

    /**
     * Tints only the positive button (-1 is BUTTON_POSITIVE); used by the consent dialog and the
     * input dialog.
     */
    private fun onDialogShowTinted(alertDialog: AlertDialog, chatFragment: ChatFragment, dialogInterface: DialogInterface) {
        alertDialog.getButton(-1).setTextColor(ContextColorUtils.getColorInt(chatFragment.context, ColorRes.dialog_button_color))
    }

    private fun onDialogShow(alertDialog: AlertDialog, chatFragment: ChatFragment, dialogInterface: DialogInterface) {
        val button = alertDialog.getButton(-1)
        val context = chatFragment.context
        val i = ColorRes.dialog_button_color
        button.setTextColor(ContextColorUtils.getColorInt(context, i))
        alertDialog.getButton(-2).setTextColor(ContextColorUtils.getColorInt(chatFragment.context, i))
    }

    /**
     * Opens a stream for a picked URI. Content URIs go through the content resolver, and anything
     * else is read from its path as a file. Any failure is logged and null returned, so callers
     * must handle null and close the stream themselves.
     */
    private fun openUriStream(uri: Uri?): InputStream? {
        var `in`: InputStream? = null
        try {
            if (uri.toString().startsWith("content://")) {
                val resolver = activity?.contentResolver
                if (resolver != null) {
                    `in` = resolver.openInputStream(uri!!)
                }
            } else {
                `in` = FileInputStream(uri?.path)
            }
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
        return `in`
    }

    /**
     * Department picked from a chat message; a network and a chat are required. The department is
     * stored on the chat and its name shown as a Sending text message. A ChatTransferTask then
     * starts with that message's id, reporting to this fragment.
     */
    private fun onDepartmentSelected(department: Department) {
        if (ChatPreferences.isNetworkAvailable() && NullUtil.isNotNull(chat)) {
            if (NullUtil.isNotNull(chatViewHolder.containerView)) {
                LiveChatUtil.hideKeyboard(chatViewHolder.containerView)
            }
            chat?.deptid = department.id
            chat?.departmentName = department.name
            ChatProvider.updateChat(chat)
            val currentTimeStamp = LiveChatManager.getServerTime()
            val string = LiveChatUtil.getString(currentTimeStamp)
            val chatConversationFromTransfer = ChatMessage.create(
                chat!!.convID,
                chat?.visitorid,
                chat!!.chid,
                ChatMessage.MessageExtra.Text,
                ChatMessage.MessageStatus.Sending,
                currentTimeStamp,
                string,
                department.name,
                currentTimeStamp,
                currentTimeStamp,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName()
            )
            chatViewModel.addMessage(chatConversationFromTransfer)
            val chatTransferTask = ChatTransferTask(
                chat,
                LiveChatUtil.getAVUID(),
                department.name, chatConversationFromTransfer.messageId
            )
            chatTransferTask.setListener(this@ChatFragment)
            chatTransferTask.start()
        } else {
            Toast.makeText(context, StringRes.network_unavailable, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copies the message text, using the text as the clip label as well. The toast shows even when
     * no activity was present to copy into the clipboard.
     */
    private fun onCopyClick(chatFragment: ChatFragment, chatMessage: ChatMessage, bottomSheetDialog: BottomSheetDialog?, view: View) {
        if (NullUtil.isNotNull(chatFragment.activity)) {
            val clipboardManager = chatFragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData: ClipData = ClipData.newPlainText(chatMessage.text, chatMessage.text)
            clipboardManager.setPrimaryClip(clipData)
        }
        Toast.makeText(chatFragment.context, StringRes.message_copied, Toast.LENGTH_SHORT).show()
        bottomSheetDialog?.dismiss()
    }

    private fun onDeleteClick(chatFragment: ChatFragment, chatMessage: ChatMessage, bottomSheetDialog: BottomSheetDialog?, view: View) {
        chatFragment.chatViewModel.deleteMessage(chatMessage.chatId, chatMessage.messageId)
        bottomSheetDialog?.dismiss()
    }

    /**
     * A failed message in a chat not in status 4 is deleted through confirmDelete, which toasts on
     * success. The sheet closes either way, offline included.
     */
    private fun onRetryFailedClick(chatMessage: ChatMessage, chatFragment: ChatFragment, linearLayout: LinearLayout, bottomSheetDialog: BottomSheetDialog?, view: View) {
        if (ChatPreferences.isNetworkAvailable()) {
            if (chatMessage.status == ChatMessage.MessageStatus.Failure && NullUtil.isNotNull(
                    chatFragment.chat
                ) && chatFragment.chat?.status != 4
            ) {
                chatFragment.confirmDelete(chatMessage.chatId ?: "", chatMessage.messageId ?: "")
            }
        } else {
            Toast.makeText(linearLayout.context, StringRes.network_unavailable, Toast.LENGTH_SHORT).show()
        }
        bottomSheetDialog?.dismiss()
    }

    /**
     * Size of a picked URI: the DocumentFile length when the file exists and is not virtual,
     * otherwise the OpenableColumns.SIZE column from the resolver. It returns -1 when both fail,
     * which callers must treat as unknown.
     */
    private fun getFileSize(uri: Uri): Long {
        var documentFile =
            context?.let { it1 -> DocFile.fromUri(it1, uri) }
        var fileSize = if (documentFile != null && documentFile.exists() && !documentFile.isVirtual()) documentFile.length() else -1L
        if (fileSize == -1L) {
            val resolver: ContentResolver? = activity?.contentResolver
            val proj = arrayOf(OpenableColumns.SIZE)
            val cursor = if (resolver != null) resolver.query(uri, proj, null, null, null) else null
            if (cursor != null && cursor.moveToFirst()) {
                fileSize = cursor.getLong(cursor.getColumnIndex(proj[0]))
            }
            cursor?.close()
        }
        return fileSize
    }

    private fun onChatLoaded(chat: SalesIQChat) {
        if (NullUtil.isNotNull(chat.deptid)) {
            conversationId = chat.convID
            chatViewModel.loadConversation(chat.convID, chat.chid, chat.deptid!!, chat.status, chat.attenderEmail, chat.attenderid, chat.isBotAttender)
        } else {
            LiveChatUtil.log("Department Id is Null")
            ToastUtils.showToast(
                getString(StringRes.general_failure_error),
                1
            )
        }
    }

    /**
     * Offline banner, shown when the chat's status does not block it, getEmbedStatus is false and
     * departments exist. Statuses 2 and 7 always block it, and status 4 does too when
     * conversations are enabled.
     */
    private fun updateOfflineView() {
        var isBlocked = if (LiveChatUtil.isConversationEnabled()) {
            chat?.status == 2 || chat?.status == 7 || chat?.status == 4
        } else {
            chat?.status == 2 || chat?.status == 7
        }
        val showOffline = !isBlocked && !LiveChatUtil.getEmbedStatus() && ChatStateHelper.hasDepartments()
        if (showOffline) {
            chatViewHolder.offlineView.visibility = View.VISIBLE
            chatViewHolder.offlineView.text = context?.let { LiveChatUtil.getOfflineMessage(it) }
        } else {
            chatViewHolder.offlineView.visibility = View.GONE
        }
    }

    /**
     * Creates a new chat message.
     *
     * @param chat The chat to create the message for.
     * @param text The text of the message.
     * @param time The time of the message in milliseconds.
     */
    private fun createMessage(
        chat: SalesIQChat?,
        text: String?,
        time: Long = LiveChatManager.getServerTime(),
        extra: ChatMessage.MessageExtra = ChatMessage.MessageExtra.Text,
        status: ChatMessage.MessageStatus = ChatMessage.MessageStatus.Sending,
    ): ChatMessage? {
        chat?.let { chat ->
            return ChatMessage.create(
                chat.convID,
                chat.visitorid,
                chat.chid,
                extra,
                status,
                time,
                LiveChatUtil.getString(time), text,
                time,
                time,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName()
            )
        } ?: kotlin.run { return null }
    }

    private var timerHandler: TimerHandler? = null

    private var currentText: String = ""

    /**
     * Rebuilds the composer from the chat's state; it runs after sends, list refreshes and
     * resumes. Chats in status 3 and 4 hide it on first load and may show the reopen button. All
     * others show it, lock it while a bot reply is pending or an active component exists, and
     * prefill any draft. The advertise badge shows for chats not in 3 or 4 when allowed.
     */
    private fun updateInputState() {
        if (NullUtil.isNotNull(chat) && (chat?.status == 4 || chat?.status == 3)) {
            if (isFirstLoad) {
                chatViewHolder.inputLayout.setVisibility(View.GONE)
                chatViewHolder.recordingLayout.setVisibility(View.GONE)
                chatViewHolder.msgEditText.removeTextChangedListener(this)
                LiveChatUtil.hideKeyboard(chatViewHolder.inputLayout)
            }
            if (LiveChatUtil.isReopenEnabled() && !LiveChatUtil.checkMultipleChatRestriction() && isFirstLoad) {
                chatViewHolder.reopenLayout.setVisibility(View.VISIBLE)
                // Reopen click: connects if needed and restores the composer.
                // updateSendButton(true) keeps send disabled until the visitor types, when
                // onTextChanged evaluates the button again with false.
                chatViewHolder.reopenButton.setOnClickListener {
                    isFirstLoad = false
                    if (ConnectionManager.getConnectionState() != ConnectionManager.State.CONNECTED) {
                        LiveChatManager.connect()
                    }
                    chatViewHolder.reopenLayout.setVisibility(View.GONE)
                    actionBar?.setTitle(StringRes.reopenChatTitle)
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
            // Skipped while recording, so the recording row stays in place.
            if (!canVibrate) {
                chatViewHolder.inputLayout.setVisibility(View.VISIBLE)
                chatViewHolder.recordingLayout.setVisibility(View.GONE)
                chatViewHolder.inputCardView.setVisibility(View.VISIBLE)
            }

            if (isAwaitingBotResponse()) {
                LiveChatUtil.hideKeyboard(chatViewHolder.inputLayout)
                chatViewHolder.inputCardView.setAlpha(0.38f)
                chatViewHolder.msgEditText.removeTextChangedListener(this)
                chatViewHolder.msgEditText.setEnabled(false)
                updateSendButton(true)
                // The last stored message decides the hint. A pending status gets the pending
                // hint, and an input card with a field gets the field hint. The placeholder shows
                // when the list is empty.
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
                    showChatPlaceholder()
                }
            } else {
                if (ComponentRegistry.getActiveConversation()?.id == null) {
                    chatViewHolder.inputCardView.setAlpha(1.0f)
                    chatViewHolder.msgEditText.setEnabled(true)
                } else {
                    chatViewHolder.msgEditText?.setEnabled(false)
                    chatViewHolder.inputCardView?.setAlpha(0.38f)
                }

                chatViewHolder.msgEditText.addTextChangedListener(this)

                if (NullUtil.isNotNull(chat)) {
                    // No draft is restored for status 4, matching saveDraft, which never stores
                    // one there.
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
                    chatViewHolder.recyclerView.scrollToPosition(0)
                }
            } else if (chat == null && LiveChatUtil.canShowAdvertiseBadge()) {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.VISIBLE)
                chatViewHolder.advertiseBadgeView.setOnClickListener { openCompanyWebsiteFromView(it) }
                if (NullUtil.isNotNull(chatViewHolder.recyclerView)) {
                    chatViewHolder.recyclerView.scrollToPosition(0)
                }
            } else {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.GONE)
            }
        } else {
            if (chat == null && LiveChatUtil.canShowAdvertiseBadge()) {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.VISIBLE)
                chatViewHolder.advertiseBadgeView.setOnClickListener { openCompanyWebsiteFromView(it) }
                if (NullUtil.isNotNull(chatViewHolder.recyclerView)) {
                    chatViewHolder.recyclerView.scrollToPosition(0)
                }
            } else {
                chatViewHolder.advertiseBadgeLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Resets the tick count and start time, marks recording as running and posts the first tick
     * immediately; TimerHandler then reschedules itself every 100 ms.
     */
    private fun startRecordingTimer() {
        lastQueueUpdateTime = System.currentTimeMillis()
        elapsedSeconds = 0
        isSending = true
        chatViewHolder.recordingTimerView.text = ""
        if (timerHandler == null) timerHandler = TimerHandler()
        timerHandler?.sendEmptyMessage(0)
    }

    /**
     * Starts a voice recording. The file is named "<elapsed ms>.mp3", or, when the chat has an
     * attender, "Voice_message-" plus a formatted timestamp. In that pattern the underscore, the
     * millisecond value and ".mp3" sit inside single quotes, so SimpleDateFormat copies them
     * literally. The file is created if missing, with errors only logged, and its URI kept for
     * ACTION_UP. The recorder is then prepared and started on that file.
     */
    private fun startVoiceRecording() {
        canVibrate = true
        startRecordingTimer()
        lastMessageTime = LiveChatManager.getElapsedTime()
        var fileName = "$lastMessageTime.mp3"
        if (NullUtil.isNotNull(chat?.attenderName)) {
            val simpleDateFormat = SimpleDateFormat(
                "yyyyMMdd-hh_mm_ssaaa'_" + lastMessageTime + ".mp3'",
                Locale.ENGLISH
            )
            val instance = Calendar.getInstance()
            instance.setTimeInMillis(lastMessageTime!!)
            fileName = "Voice_message-" + simpleDateFormat.format(instance.getTime())
        }
        val audioFile = File(SizeFormatter.directories.voiceNoteDirectory(), fileName)
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile()
            } catch (e: IOException) {
                LiveChatUtil.log(e)
            }
        }
        attachmentUri = Uri.fromFile(audioFile)
        attachmentHelper = AttachmentHelper.create(chatViewHolder.recordingView, getActivity())
        attachmentHelper?.setOutputFile(audioFile.absolutePath)
        attachmentHelper?.prepare()
        attachmentHelper?.setActive(true)
        attachmentHelper?.start()
    }

    // Dialog button action: sends the message, with its action data when present.
    private fun onSendConfirmed(actionData: Conversation.MessageActionData?, message: String) {
        acceptGdprConsent()
        if (NullUtil.isNotNull(actionData)) {
            sendQuestionIfAllowed(message, actionData)
        } else {
            sendQuestion3(message)
        }
        updateQueueLayout()
    }

    /**
     * Stops scheduling ticks; a tick that is already posted is removed.
     */
    private fun stopRecordingTimer() {
        lastQueueUpdateTime = 0L
        isSending = false
        timerHandler?.removeMessages(0)
    }

    /**
     * The timer stops and canVibrate is cleared before the recorder is released, so onTouch treats
     * a later ACTION_UP as a cancelled recording.
     */
    private fun stopVoiceRecording() {
        stopRecordingTimer()
        canVibrate = false
        if (NullUtil.isNotNull(attachmentHelper)) {
            attachmentHelper?.stop()
            attachmentHelper?.release()
            attachmentHelper = null
        }
    }

    /**
     * Stores the enabled state under the current chid ("temp_chid" without a chat). It then
     * refreshes every view that depends on the chat: composer, queue, attach button, title,
     * offline banner and connected banner.
     */
    private fun refreshChatState() {
        val isEnable = ChatPreferences.isEnabled()
        val chid = if (NullUtil.isNotNull(chat)) chat?.chid else "temp_chid"
        ChatPreferences.saveEnabledState(isEnable, chid)
        updateInputState()
        updateQueueLayout()
        updateAttachButtonState()
        refreshOptionsMenu()
        updateOfflineView()
        handleConnectedToBannerVisibility()
    }

    // Tints the dialog's negative and positive buttons.
    private fun tintDialogButtons(alertDialog: AlertDialog) {
        val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextColorUtils.getColor(context, ColorRes.dialogButtonColor))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextColorUtils.getColor(context, ColorRes.dialogButtonColor))
    }

    /**
     * Connected-to banner. With showBanner, the name is set and the banner slides in, stays 4000
     * ms, slides out and disappears 300 ms later, about 4.3 s in all, with the progress view shown
     * meanwhile. Without it, the banner hides. When bannerNameOnly is set, only the name changes.
     */
    private fun handleConnectedToBannerVisibility(showBanner: Boolean = false, name: String? = null) {
        if (!bannerNameOnly) {
            if (showBanner) {
                lifecycleScope.launch {
                    val bannerLayout = chatViewHolder.connectedToBannerLayout
                    val attenderName = name ?: chat?.attenderName
                    if (attenderName != null) {
                        chatViewHolder.setConnectedToName(attenderName)
                    }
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

    private var isInitialized = false

    private var position = 0

    private var lastTime = 0L

    private var isPaused = false

    private var bannerViewHolder: BannerViewHolder? = null

    /*
    * Validates the message against the last message's card data, then sends it in a coroutine
    * @param message: Message
    * @param isBotCard: Passed on to the sending coroutine
    * */
    private fun loadBotResponse(message: String?, isBotCard: Boolean) {
        val messages = getChatViewModel().messagesLiveData.value
        val lastMessage = messages?.firstOrNull()
        lastMessage?.let {
            var isMessageQuestion = true
            var id: String? = null
            val data = lastMessage.content?.card?.data
            if (data != null && message != null) {
                isMessageQuestion = data.resolve(message)
                id = data.default
            }
            lifecycleScope.launch {
                sendMessageCoroutine(Ref.BooleanRef().apply { element = true }, isBotCard, Ref.ObjectRef<String?>().apply { element = if (isMessageQuestion) message else id }, Ref.ObjectRef())
            }
        }
    }

    /*
    * Starts the countdown for the remaining queue time
    * @param duration: Passed to LiveChatUtil.getTimeRemaining
    * @param progress: Passed to LiveChatUtil.getTimeRemaining
    * */
    private fun startQueueCountdown(duration: Long, progress: Int) {
        if (LiveChatUtil.getTimeRemaining(duration, progress) > 0) {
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
        if ((ComponentRegistry.currentBot ?: ComponentRegistry.pendingBot) != null) {
            if (ComponentRegistry.currentBot == null) ComponentRegistry.currentBot =
                ComponentRegistry.pendingBot
            else if (ComponentRegistry.pendingBot == null) ComponentRegistry.pendingBot =
                ComponentRegistry.currentBot
            AppCoroutineScope.JobHolder.INSTANCE.setJob(lifecycleScope.launch { triggerWaitCoroutine() })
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
                chatViewHolder.inputView?.isEnabled = true
                chatViewHolder.composeLayout.alpha = 1.0f
            }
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
        if (message.extra == ChatMessage.MessageExtra.Text || message.extra == ChatMessage.MessageExtra.Question) {
            if (activity != null) {
                val clipboardManager =
                    activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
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
        val messageAction =
            if ((messageType == null && messageActionParam == null && operatorId == null)) null else ChatMessage.MessageActionData(
                messageType,
                messageActionParam,
                operatorId
            )
        if (chat != null) {
            if (chatViewHolder.inputView != null) LiveChatUtil.hideKeyboard(chatViewHolder.inputView)
            if (chat?.status == 2) {
                sendCardMessage(message, messageAction)
            } else if (chat?.status == 6) {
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

                    if (TextUtils.isEmpty(url)) tvPolicy?.text = statement
                    else {
                        val policyText = SpannableString("$statement $linkCaption")
                        val span =
                            ThemedLinkSpan(url, this@ChatFragment)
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
            // Bold covers the first occurrence of the time in the formatted string. The color
            // covers the last timerText.length characters, which is the time only when the
            // resource string ends with it.
            val start = queueTimerSpannable.toString().indexOf(timerText)
            queueTimerSpannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + timerText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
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

    /**
     * Card or button action from the list, working on the other chat field. Action data is built
     * when extra, options or panelType is present. Status 2 sends a card message. Status 6 asks
     * again through sendQuestion3, behind a consent dialog when consent is required; cancelling
     * that dialog puts the text back. Other statuses do nothing.
     */
    override fun onMessageAction(
        message: String,
        extra: ChatMessage.MessageExtra?,
        options: Any?,
        panelType: String?
    ) {
        val actionData = if (NullUtil.isValid(extra) || NullUtil.isValid(options) || NullUtil.isValid(
                panelType
            )
        ) ChatMessage.MessageActionData(
            extra,
            options,
            panelType
        ) else null
        if (NullUtil.isValid(salesIQChat)) {
            if (NullUtil.isValid(chatViewHolder.messageInput)) {
                LiveChatUtil.hideKeyboard(chatViewHolder.messageInput)
            }
            if (salesIQChat?.status == 2) {
                sendCardMessage(message, actionData)
                return
            }
            if (salesIQChat?.status == 6) {
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    val builder = activity?.let { DialogBuilders.createBuilder(it) }
                    val layoutInflater = activity?.layoutInflater
                    val convertView = layoutInflater?.inflate(R.layout.gdpr_consent_dialog, null)
                    if (builder != null) {
                        builder.setView(convertView)
                    }
                    if (builder != null) {
                        builder.setMessage(getString(R.string.livechat_gdpr_consent_message))
                    }

                    val consent: TextView? = convertView?.findViewById(R.id.gdpr_consent_text)
                    consent?.typeface = ChatPreferences.getTypeface()
                    consent?.movementMethod = LinkMovementMethod.getInstance()
                    val consent_text = getString(R.string.livechat_gdpr_chatconsent)
                    val preference_link_visitor = getString(R.string.livechat_gdpr_learnmore)
                    val policyUrl = LiveChatUtil.getChatConsentPolicyUrl()

                    if (TextUtils.isEmpty(policyUrl)) {
                        consent?.text = consent_text
                    } else {
                        val spannableString =
                            SpannableString(consent_text + " " + preference_link_visitor)
                        spannableString.setSpan(
                            UrlClickableSpan2(
                                policyUrl,
                                this
                            ), consent_text.length + 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ContextColorUtils.getColor(
                                    activity
                                )
                            ),
                            consent_text.length + 1, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        consent?.text = spannableString
                    }
                    builder?.setOnCancelListener {
                        chatViewHolder.messageInput.text = Editable.Factory.getInstance().newEditable(message)
                        it.dismiss()
                    }
                    builder?.setPositiveButton(
                        R.string.livechat_gdpr_accept
                    ) { _, _ ->
                        sendQuestion3(message)
                        updateQueueLayout()
                    }
                    builder?.setNegativeButton(
                        R.string.livechat_gdpr_decline
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    val alertDialog = builder?.create()
                    if (alertDialog != null) {
                        alertDialog.setOnShowListener {
                            val button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            if (button != null) {
                                button.setTextColor(
                                    ContextColorUtils.getColor(activity)
                                )
                            }
                            val button2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            if (button2 != null) {
                                button2.setTextColor(
                                    ContextColorUtils.getColor(activity)
                                )
                            }
                        }
                    }
                    alertDialog?.show()
                } else {
                    sendQuestion3(message)
                    updateQueueLayout()
                }
            }
        }
    }

    /**
     * Opens the attachment preview on top of this screen in fragment_container and adds it to the
     * back stack, so back returns to the chat. A message text containing "$" gets the display-name
     * resource instead of the parsed content.
     */
    override fun openAttachment(imageView: ImageView, message: ChatMessage) {
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.messageInput)
            val attachmentFragment = AttachmentPreviewFragment()
            val bundle = Bundle()
            bundle.putString("chat_id", salesIQChat?.chid)
            bundle.putString("message_id", message.id)
            bundle.putLong("time", message.time)
            if (message.text?.contains("$") == true && NullUtil.isValid(context)) {
                context?.resources?.getString(R.string.livechat_sender_display_name)?.let { bundle.putString("display_name", it) }
            } else {
                bundle.putString(
                    "display_name",
                    HtmlParser.getInstance()
                        .parse(LiveChatUtil.unescapeHtml(message.content)).toString()
                )
            }
            message.attachment?.name?.let{bundle.putString("file_name", it)}
            attachmentFragment.setArguments(bundle)

            if (NullUtil.isValid(activity)) {
                activity?.supportFragmentManager?.beginTransaction()
                    ?.setReorderingAllowed(true)?.add(
                        R.id.fragment_container, attachmentFragment,
                        AttachmentPreviewFragment::class.java.name
                    )?.addToBackStack(AttachmentPreviewFragment::class.java.name)?.commit()
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }

    /**
     * Form answer sent outside a chat. A Sending text message is shown first. MessageSender then
     * runs for the proactive chat when a proactive form runs, else the temp chat, else the
     * triggered one. Offline, only a toast shows.
     */
    override fun sendMessage(text: String, isPostQueueSet: Boolean) {
        if (ChatPreferences.isOnline()) {
            if (NullUtil.isValid(chatViewHolder.messageInput)) {
                LiveChatUtil.hideKeyboard(chatViewHolder.messageInput)
            }
            val msgtime = LiveChatManager.getServerTime()
            val tempTextMessage = MessageFactory.createMessage(
                salesIQChat,
                text,
                msgtime,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
                "",
                ChatMessage.MessageExtra.Text,
                ChatMessage.MessageStatus.Sending
            )
            if (tempTextMessage != null) {
                chatViewModel.addMessage(tempTextMessage)
            }
            // The message is sent for a pending proactive or temporary chat, if there is one
            val preferences = ChatPreferences.getPreferences()
            val proactive_chid = preferences?.getString("proactive_chid", null)
            var realChat: SalesIQChat? = null
            if (NullUtil.isValid(proactive_chid) && LiveChatUtil.isProActiveFormContextStarted()) realChat =
                LiveChatUtil.getChat(proactive_chid!!)
            if (realChat == null) realChat = LiveChatUtil.getChat("temp_chid")
            if (realChat == null) realChat = LiveChatUtil.getChat("trigger_temp_chid")

            val sender =
                tempTextMessage?.id?.let { id ->
                    MessageSender(
                        realChat,
                        LiveChatUtil.getAVUID(),
                        text,
                        id
                    )
                }
            sender?.setListener(this)
            sender?.start()
        } else {
            Toast.makeText(context, R.string.livechat_no_network, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Skips the current form question. The draft is cleared, and "-" is added as a Sent message
     * one millisecond after the current server time. It is sent with the extras type "skip" and
     * value "-".
     */
    override fun sendSkip() {
        if(ChatPreferences.isOnline()) {
            if (NullUtil.isValid(chatViewHolder.messageInput)) {
                LiveChatUtil.hideKeyboard(chatViewHolder.messageInput)
            }
            val skip = "-"
            salesIQChat?.draft = ""
            salesIQChat?.lastmsgtime = LiveChatManager.getServerTime()
            ChatStore.updateChat(
                salesIQChat
            )
            chatViewHolder.messageInput.setText("")
            val message = createMessage(
                salesIQChat,
                skip,
                LiveChatManager.getServerTime() + 1,
                status = ChatMessage.MessageStatus.Sent
            )
            if (NullUtil.isValid(message)) {
                chatViewModel.addMessage(message)
                val mSender = MessageSender(
                    salesIQChat,
                    LiveChatUtil.getAVUID(),
                    skip,
                    message.id
                )
                val extras = Hashtable<String, String>()
                extras["type"] = "skip"
                extras["value"] = skip
                mSender.setExtras(extras)
                mSender.setListener(this)
                mSender.start()
            }
        }else{
            Toast.makeText(context, R.string.livechat_no_network, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Title priority. Chats in status 3 or 4 show "#<visit id> | <question>" (visit id 42 gives
     * "#42 | <question>") or the question alone. Next, a running form on a temp, triggered or
     * proactive chat in status 1 or 5 shows the form title. A real chat in status 1 or 5 without
     * attender email shows the waiting title. After that come the attender name, the configured
     * title and the default title.
     */
    fun refreshOptionsMenu() {
        if (salesIQChat?.status == 3 || salesIQChat?.status == 4) {
            val question = HtmlParser.getInstance()
                .parse(LiveChatUtil.unescapeHtml(salesIQChat?.question))
            val title = if (NullUtil.isValid(salesIQChat?.visitid) && salesIQChat?.visitid?.isNotEmpty() == true) {
                "#" + salesIQChat?.visitid + " | " + question
            } else {
                question.toString()
            }
            actionBar?.setTitle(title)
        } else if (LiveChatUtil.isFormContextStarted() && NullUtil.isValid(salesIQChat) && (salesIQChat?.status == 5 || salesIQChat?.status == 1) && (salesIQChat?.chid == "temp_chid" || salesIQChat?.chid == "trigger_temp_chid" || (salesIQChat?.chid.equals(ChatPreferences.getPreferences()?.getString(
                "proactive_chid",
                ""
            ), ignoreCase = true) && LiveChatUtil.isProActiveFormContextStarted()))
        ) {
            actionBar?.setTitle(R.string.livechat_form_title)
        } else if (NullUtil.isValid(salesIQChat) && (salesIQChat?.status == 1 || salesIQChat?.status == 5) && (salesIQChat?.attenderEmail == null || (NullUtil.isValid(
                salesIQChat?.attenderEmail
            ) && salesIQChat?.attenderEmail?.isEmpty() == true)) && (salesIQChat?.chid != "temp_chid") && (salesIQChat?.chid != "trigger_temp_chid")
        ) {
            actionBar?.setTitle(R.string.livechat_waiting_title)
        } else if (NullUtil.isValid(salesIQChat) && salesIQChat?.attenderName?.isNotEmpty() == true) {
            actionBar?.setTitle(HtmlParser.getInstance()
                .parse(
                    salesIQChat?.attenderName?.let { NullUtil.formatName(it) }
                ))
        } else if (NullUtil.isValid(ZohoLiveChat.Chat.getTitle())) {
            actionBar?.setTitle(ZohoLiveChat.Chat.getTitle())
        } else {
            actionBar?.setTitle(R.string.livechat_default_title)
        }
    }

    /**
     * Sends a file left pending by an earlier step. The flag is cleared before the copy, so a
     * failure is logged and not retried. The copy goes out as image/jpg under its own name.
     */
    fun uploadPendingFile() {
        try {
            if (PendingUpload.isPending && NullUtil.isValid(PendingUpload.file)) {
                PendingUpload.isPending = false
                val displayName = PendingUpload.file!!.name
                val nwfile = SizeFormatter.createFile(PendingUpload.file!!, displayName)
                val size = nwfile.length()
                sendFileMessage(
                    null,
                    nwfile ,
                    "image/jpg",
                    size,
                    displayName
                )
                PendingUpload.file = null
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }

    /**
     * Only running chats (status 2) show logs. They are read on the IO dispatcher and the dialog
     * runs on the main thread.
     */
    override fun onRequestLog() {
        runCatching {
            lifecycleScope.launch(Dispatchers.IO) {
                if (NullUtil.isValid(salesIQChat)) {
                    if (salesIQChat?.status == 2) {
                        val requests = RequestLogHelper.getRequestLogs()
                        withContext(Dispatchers.Main.immediate) { requestLogDialogCoroutine(requests) }
                    }
                }
            }
        }.onFailure {
            LiveChatUtil.log(it)
        }
    }

    /**
     * Requests the page before the given message's time. Like the initial fetch, it needs a valid
     * visitor id or status 7.
     */
    override fun loadMore(message: ChatMessage) {
        if (!NullUtil.isValid(salesIQChat?.visitorid) && salesIQChat?.status != 7) {
            return
        }
        chatViewModel.loadMessages(
            chatId = salesIQChat?.convID,
            visitorId = salesIQChat?.visitorid,
            chatId2 = salesIQChat!!.chid,
            rChatId = salesIQChat?.rchatid,
            to = message.time,
            status2IsHandedOff = salesIQChat?.status == 7,
            loadType = ChatViewModel.LoadType.LoadMore,
        )
    }

    override fun openFile(file: File) {
        val intent = Intent("android.intent.action.VIEW")

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity?.let {
                FileProvider.getUriForFile(
                    it,
                    "${activity?.packageName}.siqfileprovider",
                    file
                )
            }
        } else {
            Uri.fromFile(file)
        }
        var type =
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.name))
        if (type == null) {
            type = "*/*"
        } else if (type.startsWith("text/")) {
            type = "text/*"
        }
        intent.setDataAndType(uri, type)
        try {
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, StringRes.noAppFound, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Free-text dialog for menu item 1, prefilled from configuration. The positive button hides
     * the keyboard and sends non-empty trimmed text through sendMessage. The keyboard is forced
     * open after show.
     */
    fun showInputDialog() {
        val builder = if (activity != null) {
            DialogBuilders.newBuilder(requireActivity())
        } else null
        val layout = LinearLayout(activity)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layout.layoutParams = params
        val input = EditText(activity)
        input.typeface = ChatPreferences.getTypeface()
        val editTextParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        editTextParams.setMargins(
            ChatPreferences.dpToPx(16f), ChatPreferences.dpToPx(16f),
            ChatPreferences.dpToPx(16f), 0
        )
        input.layoutParams = editTextParams
        if (ZohoLiveChat.InputDefaults.getPrefillText().isNotNull()) {
            prefillEditText(
                input,
                ZohoLiveChat.InputDefaults.getPrefillText()
            )
        }
        layout.addView(input)
        builder?.setView(layout)
        builder?.setTitle(StringRes.inputDialogTitle)
        builder?.setPositiveButton(StringRes.inputDialogConfirm) { d, which ->
            onDialogPositive(input, this, d, which)
        }
        builder?.setOnDismissListener { d ->
            ignoreDialogCancel(d)
        }
        val alertDialog = builder?.create()
        alertDialog?.setOnShowListener { d ->
            onDialogShowTinted(alertDialog, this, d)
        }
        alertDialog?.show()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED, 0
        )
    }

    /**
     * Clears the current chat marker and reports CHATVIEW_CLOSE. For chats not in status 4 it
     * updates the badge, and unless consent is pending it also resets the unread count on the IO
     * dispatcher. Errors are logged. The listener notification is posted to the app manager's
     * handler, and every path returns false.
     */
    override fun onBackPressed(): Boolean {
        try {
            LiveChatUtil.removeCurrentChatPKID()
            LiveChatUtil.triggerChatListener("CHATVIEW_CLOSE", chat)
            if (chat.isNotNull()) {
                if (chat?.status != 4) {
                    if (!LiveChatUtil.requireChatGDPRConsent()) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            getChatViewModel().updateUnreadCount(chat!!.chid, 0)
                        }
                    }
                    LiveChatUtil.updateBadgeListener(ZohoLiveChat.Badge.getCount())
                }
            }
            try {
                LiveChatUtil.hideKeyboard(view)
            } catch (e: Exception) {
                LiveChatUtil.log(e)
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
        if (ZohoLiveChat.getApplicationManager().isNotNull()) {
            ZohoLiveChat.getApplicationManager()?.getHandler()?.post {
                notifyApplicationManager()
            }
        }
        return false
    }

    override fun showQueueTime(time: Long) {
        val f: NumberFormat = DecimalFormat("00")
        val hour = time / (1000 * 60 * 60) % 24
        var min = time / (1000 * 60) % 60
        var sec = time / 1000 % 60

        var timeString = ""

        if (hour != 0L) {
            timeString += f.format(hour)
        }
        if (min != 0L) {
            if (hour != 0L) timeString += ":"
            timeString += f.format(min)
        }
        if (sec != 0L && hour == 0L) {
            if (min != 0L) timeString += ":"
            timeString += f.format(sec)
        }
    }

    /**
     * Stores the queue start time, then starts the countdown two seconds later. The Timer runs on
     * its own thread, cancels itself after its single run, and switches to the UI thread to start
     * the countdown with the estimate position × queueEndTime.
     */
    override fun startQueueTimer() {
        chatViewHolder.getQueueStatusView().text =
            resources.getString(StringRes.queueStatus)
        chat?.queueStartTime = LiveChatManager.getServerTime().toLong()
        ChatDataStore.updateChat(chat)
        val queueStartTimer = Timer()
        queueStartTimer.schedule(object : TimerTask() {
            override fun run() {
                queueStartTimer.cancel()
                val activity = activity
                if (activity.isNotNull() && chat.isNotNull()) {
                    activity?.runOnUiThread {
                        startQueueTimer(
                            chat!!.queueStartTime,
                            com.zoho.livechat.android.utils.LiveChatUtil.getInteger(
                                chat!!.queuePosition * chat!!.queueEndTime
                            ).toInt()
                        )
                    }
                }
            }
        }, 2000)
    }

    /**
     * Enables the options menu, applies the language and styles the action bar with the themed
     * background and an up button once the activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        applyLanguage()
        if (activity != null) {
            actionBar = (activity as? AppCompatActivity)?.supportActionBar
        }
        toolbar = (activity as? ChatActivity)?.getToolbar()

        val bar = actionBar
        if (bar != null) {
            if (context.isNotNull()) {
                bar.setBackgroundDrawable(
                    ColorDrawable(
                        ContextColorUtils.getColor(
                            context,
                            ColorRes.actionBarBackground
                        )
                    )
                )
            }
            bar.setDisplayShowHomeEnabled(true)
            bar.setHomeButtonEnabled(true)
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setSubtitle(null)
        }

    }

    /**
     * The attach button opens a list of options: screenshot (when allowed and not blocked),
     * attach, and file share when enabled; onAttachOptionSelected handles the pick. The send
     * button clears the active component and sends the trimmed text, and empty text is ignored.
     */
    override fun onClick(v: View) {
        if (v == chatViewHolder.getAttachButton()) {
            if (com.zoho.livechat.android.utils.LiveChatUtil.isFileSharingEnabled()) {
                val builder = if (activity != null) {
                    DialogBuilders.newBuilder(requireActivity())
                } else null
                val dialogAdapter = OptionAdapter()
                if (com.zoho.livechat.android.utils.LiveChatUtil.canShowScreenshotOption() && !ScreenshotState.isBlocked) {
                    dialogAdapter.addOption(
                        OptionItem(
                            getString(StringRes.screenshotOption),
                            DrawableRes.screenshotIcon
                        )
                    )
                }
                dialogAdapter.addOption(
                    OptionItem(
                        getString(StringRes.attachOption),
                        com.zoho.livechat.android.DrawableRes.attachIcon
                    )
                )

                if (com.zoho.livechat.android.utils.LiveChatUtil.showFileShare()) {
                    dialogAdapter.addOption(
                        OptionItem(
                            getString(StringRes.fileShareOption),
                            com.zoho.livechat.android.DrawableRes.fileShareIcon
                        )
                    )
                }

                val dialogView = RecyclerView(requireContext())
                dialogView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                dialogView.layoutManager = LinearLayoutManager(context)
                dialogView.adapter = dialogAdapter
                builder?.setView(dialogView)
                dialogAdapter.setOnItemClickListener { position ->
                    onAttachOptionSelected(dialogAdapter, this, position)
                }
                alertDialog = builder?.create()
                alertDialog?.show()


            }
        } else if (v == chatViewHolder.getSendButton()) {
            ComponentRegistry.setActiveComponent(null)
            var messageText: String = chatViewHolder.getMessageInput().text.toString()
            messageText = messageText.trim { it <= ' ' }

            if (messageText.isEmpty()) {
                return
            }
            // The text counts as single-department unless department info exists and neither
            // source has a single department; a single start department with several current ones
            // still counts as single. Forms with several departments go through
            // sendMessageByStatus, behind consent when it is required. Everything else goes
            // through sendMessage.
            val startDepartment = DepartmentUtils.getStartDepartment()
            val currentDepartment = DepartmentUtils.getCurrentDepartment()

            // No department info at all, or only one department to pick from
            val isSingleDepartment = !((currentDepartment != null || startDepartment != null) &&
                    !LiveChatUtil.hasOnlySingleDepartment(currentDepartment) &&
                    !LiveChatUtil.hasOnlySingleDepartment(startDepartment))

            if (LiveChatUtil.isFormEnabled() && !isSingleDepartment) {
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    showConfirmDialog(messageText) { dialog, which ->
                        onEnteredMessageConfirmed(messageText, dialog, which)
                    }
                } else {
                    sendMessageByStatus(messageText)
                }
            } else {
                sendMessage(messageText)
            }
        }
    }

    /**
     * The language is applied again and every row rebound, so text taken from resources follows
     * the chosen locale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyLanguage()
        messagesAdapter?.notifyDataSetChanged()
    }

    /**
     * Rebuilt on every invalidateOptionsMenu. Item 2 (end chat) appears for chats with a visitor
     * id that are not in status 3, 4, 6 or 7. Item 1 (email transcript) appears for status-4 chats
     * with an attender and a visitor when both transcript settings allow it. These ids match
     * onOptionsItemSelected, and the title and colors refresh as well.
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        menu.clear()
        try {
            if (chat.isNotNull() && chat?.status != 7 && chat?.status != 6 && chat?.status != 4 && chat?.status != 3 && chat?.visitorid.isNotNull()) {
                val typeface = ChatPreferences.getTypeface()
                val font = TypefaceSpan(typeface)
                val spannableString = SpannableString(context?.getString(StringRes.activeChatMenuTitle))
                spannableString.setSpan(
                    font, 0, spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                menu.add(0, 2, 0, spannableString)
            }else if (chat.isNotNull() && chat?.status == 4) {
                if (LiveChatUtil.getString(chat?.attenderid).isNotEmpty()) {
                    if (!TextUtils.isEmpty(chat?.visitorid)
                        && com.zoho.livechat.android.utils.LiveChatUtil.isEmailTranscriptOptionEnabled() &&
                        com.zoho.livechat.android.utils.LiveChatUtil.showEmailTranscript()
                    ) {
                        menu.add(0, 1, 0, StringRes.emailTranscriptOption)
                    }
                }
            }
            activity?.let { it.window?.setStatusBarColor(ContextColorUtils.getColor(it, ColorRes.statusBar)) }
            if (context.isNotNull()) {
                actionBar?.setBackgroundDrawable(
                    ColorDrawable(
                        ContextColorUtils.getColor(
                            context,
                            ColorRes.actionBarBackground
                        )
                    )
                )
            }
            refreshOptionsMenu()
        } catch (e: Exception) {
            com.zoho.livechat.android.utils.LiveChatUtil.log(e)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Gets the activity-scoped view model, registers the broadcast receiver and inflates the
     * layout. With arguments, setup runs in a coroutine: the chat is restored, the list and state
     * are built, then the composer is wired. Without arguments, none of this runs here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        chatViewModel = ViewModelProvider(requireActivity()).get(ChatViewModel::class.java)
        activity?.let { act ->
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver, IntentFilter("receivelivechat"))
        }
        val view = inflater.inflate(R.layout.siq_chat_container, container, false)
        chatViewHolder = ChatViewHolder(view)

        if (arguments != null) {
            chatId = arguments?.getString("chid", null)
            conversationId = arguments?.getString("convID", null)
            lastErrorCode = arguments?.getInt("unreadCount", 0)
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

    /**
     * Detaches the chat state listener, cancels the trigger wait, stops the typing loop and
     * unregisters the receiver registered in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ChatEventDispatcher.setChatStateListener(null)
        chatJob?.cancel()
        mainHandler?.removeMessages(0)
        activity?.let { act ->
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
        }
    }

    /**
     * Home goes back. Item 2 reloads the chat from the arguments when the field is empty, then
     * asks for confirmation. Item 1 opens the text dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                activity?.let { act ->
                    activity?.onBackPressed()
                }
                true
            }

            com.zoho.livechat.android.R.id.siq_menu_chat_more -> true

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

    /**
     * Stops all three countdowns and saves the draft; doOnResume starts the countdowns again from
     * the stored times.
     */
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

    /**
     * Each keystroke re-evaluates the send button. When disconnected, a reconnect is requested. In
     * a connected running chat (status 2), any queued typing message is dropped and one sent now,
     * so PendingHandler reports at once and keeps a single 3 s loop.
     */
    override fun onTextChanged(input: CharSequence, start: Int, before: Int, count: Int) {
        updateSendButton(false)
        if (ConnectionManager.getConnectionState() !== ConnectionManager.ConnectionState.CONNECTED) {
            LiveChatManager.reconnect()
        } else if (chat != null && chat?.getStatus() == 2 && draftText.length == 0) mainHandler?.let {
            mainHandler?.removeMessages(0)
            mainHandler?.sendEmptyMessage(0)
        }
    }

    /**
     * Shows the end-chat countdown; with no chat or a zero end time, nothing is shown. The color
     * span starts where "%1$s" sits in the unformatted template and spans the value's length. For
     * the template "Ends in %1$s" and 45, that is positions 8 to 10. This holds only when nothing
     * before the placeholder changes length when formatted.
     */
    override fun onTick(millisUntilFinished: Int) {
        if (chat == null || chat?.getTimerEndTime()?.toLong() == 0L) return
        chatViewHolder.endChatTimerLayout.visibility = View.VISIBLE
        val text: String = getResources().getString(R.string.chat_messages_endchattimer)
        val elipsisStart = text.indexOf("%1\$s")
        val elipsisEnd = elipsisStart + millisUntilFinished.toString().length
        val output: String = String.format(text, millisUntilFinished.toString())
        val spannableString = SpannableString(output)
        val wmsTheme: Int = Color.parseColor("#D6473F")
        spannableString.setSpan(ForegroundColorSpan(wmsTheme), elipsisStart, elipsisEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        chatViewHolder.endChatTimerText.setText(spannableString)
    }

    /**
     * Voice gesture on the send button, active only while the input is blank; otherwise false lets
     * the click through. DOWN checks the audio permission and starts recording. UP or CANCEL stops
     * and may send, and MOVE handles slide-to-cancel. Returning true consumes the event.
     */
    override fun onTouch(window: View, event: MotionEvent): Boolean {
        if (isInputBlank()) {
            val eventAction = event.action
            val x = event.rawX.toDouble().toInt()
            when (eventAction) {
                MotionEvent.ACTION_DOWN -> {
                    if (activity != null && ContextCompat.checkSelfPermission(requireActivity(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                        if (PermissionUtil.shouldShowRationale("android.permission.RECORD_AUDIO")) {
                            PermissionUtil.showPermissionDialog(activity, 305, getResources().getString(R.string.chat_permission_record_audio))
                                .setOnDismissListener { dialog -> onPermissionDialogDismissed(dialog) }
                        } else {
                            permissionLauncher.launch("android.permission.RECORD_AUDIO")
                        }
                        // Without permission, the press only asks for it; recording starts on the
                        // next press.
                        return true
                    }
                    chatViewHolder.audioRecordingLayout.visibility = View.VISIBLE
                    chatViewHolder.audioRecordingIcon.setColorFilter(
                        ResourceUtil.getColor(chatViewHolder.audioRecordingIcon.context, R.color.chat_audio_recording_icon),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    chatViewHolder.messageInputLayout.visibility = View.INVISIBLE
                    mode = event.rawX.toInt()
                    lastVisiblePosition = ChatPreferences.getScreenWidth() / 4
                    startVoiceRecording()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val isSlidedAlready = canVibrate
                    stopVoiceRecording()
                    if (isSlidedAlready) {
                        // A recording is sent only when it actually ran and the list holds at
                        // least one message, and never into a status-4 chat.
                        if (getLoadThreshold() >= 1) {
                            if (chat != null && chat?.getStatus() == 4) {
                                resetChatViewAnimation()
                                resetTypingState()
                                return true
                            }
                            var outFile: File? = null
                            if (attachmentUri?.getPath() != null) {
                                outFile = attachmentUri?.getPath()?.let { File(it) }
                                MediaScannerConnection.scanFile(getActivity(), arrayOf<String?>(outFile?.getAbsolutePath()), null) { path: String?, uri: Uri? -> ignoreUriResult(path, uri) }
                            }
                            val displayName = CommonUtil.FileInfo.getDisplayName(attachmentUri)
                            val fileName: String = FileUtil.getFileName(attachmentUri)
                            // Keep the part of the name before the last "_"
                            val nameEnd = fileName.lastIndexOf("_")
                            // The part before the last "_" plus ".mp3" becomes the name passed to
                            // saveRecordedAudio as path; a name without "_" is kept whole.
                            var fileExtension: String = fileName.substring(0, if (nameEnd < 0) fileName.length else nameEnd)
                            fileExtension = "$fileExtension.mp3"
                            try {
                                val timeMills = LiveChatManager.getServerTime()
                                var inputFile: File? = null
                                if (outFile != null) {
                                    val baseName = outFile.nameWithoutExtension
                                    val baseNameEnd = baseName.lastIndexOf("_")
                                    // The recording is renamed to its base name up to the last
                                    // "_", then "_<server ms>.mp3". For example, "5000.mp3" with
                                    // server time 9000 becomes "5000_9000.mp3", so the file
                                    // carries the send time.
                                    inputFile = File(outFile.getParentFile()?.getAbsolutePath() + "/" + baseName.substring(0, if (baseNameEnd < 0) baseName.length else baseNameEnd) + "_" + timeMills + ".mp3")
                                }
                                inputFile?.createNewFile()
                                if (inputFile != null && outFile?.exists() == true) outFile.renameTo(inputFile)
                                saveRecordedAudio(null, inputFile, displayName, inputFile?.length() ?: 0, fileExtension, timeMills, true)
                            } catch (e: java.lang.Exception) {
                                LiveChatUtil.log(e)
                            }
                        }
                    }
                    resetTypingState()
                    resetChatViewAnimation()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (attachmentHelper != null) {
                        attachmentHelper?.setSlidingLeft(event.rawX - x <= .5f)
                    }
                    // Distance slid from the press point toward the start of the row.
                    val move = (mode - event.rawX).toInt()
                    val isRtl = CommonUtil.isRtl()
                    if ((isRtl && move < 0 || !isRtl) && move > 0) {
                        // Slide-to-cancel: follow the finger and fade out the hint
                        chatViewHolder.slideToCancelLayout.setX(-move.toFloat())
                        // Fades the hint with distance. On a 1080 px screen the quarter is 270, so
                        // sliding 135 gives alpha 0.5. At 270 or more, and at any slide in a
                        // status-4 chat, the recording is cancelled. A 150 ms vibration runs, the
                        // recorder stops, and a synthetic ACTION_UP on the record button ends the
                        // gesture. canVibrate is already false by then, so that ACTION_UP sends
                        // nothing.
                        val alpha = (lastVisiblePosition - Math.abs(move)) / lastVisiblePosition.toFloat()
                        if (alpha > 0 && chat?.getStatus() != 4) {
                            chatViewHolder.slideToCancelLayout.setAlpha(alpha)
                        } else if (!canVibrate) {
                            return true
                        } else {
                            try {
                                activity?.let { act ->
                                    val vibe: Vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // createOneShot(150, 10) vibrates for 150 ms at amplitude
                                        // 10 of 255; older versions use the plain 150 ms call.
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

    /**
     * Any failure while building the screen sends the visitor back instead of leaving a half-built
     * screen.
     */
    override fun onViewCreated(p0: View, p1: Bundle?) {
        super.onViewCreated(p0, p1)
        try {
            initChatView()
        } catch (e: Throwable) {
            onBackPressed()
        }
    }

    /**
     * Called when a chat changes. The chat is read again, falling back to the temp and the
     * triggered chats, and then continued. Status 7 shows the consent step. An unavailable
     * department with a waiting time reopens through the waiting flow. A real chid sends the
     * proactive question, and a temp chat starts with its last message.
     */
    override fun onChatUpdated(chatId: String) {
        chat = LiveChatUtil.getChat(chatId)
        if (chat == null) chat = LiveChatUtil.getChat("temp_chid")
        if (chat == null) chat = LiveChatUtil.getChat("trigger_temp_chid")
        chat?.let {
            val department: Department = DepartmentsUtil.getDepartmentEntity(chat?.getDeptid())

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

    /**
     * Opens a message's attachment image full screen; failures are logged.
     */
    override fun onImageClick(selectedMessage: ChatMessage) {
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.messageEditText)
            val intent = Intent(getContext(), ViewBotCardImageActivity::class.java)
            intent.putExtra("IMAGEDNAME", MessageFormatter.getInstance().format(LiveChatUtil.unescapeHtml(selectedMessage.content)).toString())
            intent.putExtra("IMAGETIME", selectedMessage.time)
            intent.putExtra("IMAGEID", selectedMessage.id)
            intent.putExtra("IMAGEURI", selectedMessage.meta?.attachment?.url)
            startActivity(intent)
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }

    /**
     * Answers a bot question with the chat's visitor id and chid; a successful callback reloads
     * the chat.
     */
    fun sendQuestionResponse(chatId: String, message: String, questionId: String) {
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

    private var fileUri: Uri? = null

    private var waitStartTime = 0L

    private var isWaiting = false

    private var isLoading = false

    private var messageHandler: Handler? = null

    private var emptyStateViewHolder: EmptyStateViewHolder? = null

    private var inputText: String = ""

    private var isKeyboardOpen = false

    private fun canAttach(): Boolean = shouldEnableAttachButton()

    private fun canShareFiles(): Boolean = LiveChatUtil.isFileSharingEnabled()

    private fun canRecordVoice(): Boolean =
        canShareFiles() && isInputBlank() && LiveChatUtil.isVoiceMessageEnabled()

    /**
     * Opens the chat detail screen for the current chid over this one, on the back stack.
     */
    override fun showConversationFragment() {

        val chatDetailFragment: Fragment = ChatDetailFragment()

        val args = Bundle()
        args.putString("chid", chat?.chid)
        chatDetailFragment.arguments = args

        if (activity != null) {
            val fragmentManager = activity?.supportFragmentManager

            val transaction = fragmentManager?.beginTransaction()

            transaction?.add(R.id.fragment_container, chatDetailFragment, ChatDetailFragment::class.java.name)
                ?.addToBackStack(ChatDetailFragment::class.java.name)?.commit()
        }
    }

    // ── Department / queue ──────────────────────────────────────────────────

    override fun onDepartmentSelected(department: Department, chatId: String) {
        if (!ChatPreferences.isChatAvailable()) {
            Toast.makeText(context, R.string.chat_unavailable, Toast.LENGTH_SHORT).show()
            return
        }
        // Prefer the real chat; fall back through well-known temp IDs
        chat = LiveChatUtil.getChat(chatId)
            ?: LiveChatUtil.getChat("temp_chid")
            ?: LiveChatUtil.getChat("trigger_temp_chid")
        StartChatThread(chat, LiveChatUtil.getAVUID(), department.name, NullUtil.getCurrentTime()).apply {
            setListener(this@ChatFragment)
            start()
        }
        updateQueueLayout()
    }

    private fun readMessageInServerIfPossible() {
        AppCoroutineScope.INSTANCE.scope.launch {
            val messageToMarkAsRead = getChatViewModel().messages.value?.firstOrNull { adapterMessage ->
                adapterMessage != null &&
                    adapterMessage.senderId != LiveChatUtil.getAnnonID() &&
                    adapterMessage.isRead != true &&
                    adapterMessage.isSystem != true &&
                    adapterMessage.messageId?.contains("_") == true
            }
            if (messageToMarkAsRead != null && chat != null && chat?.status == 2 && chat?.visitorid != null && ChatPreferences.isVisitorOnline()) {
                getChatViewModel().markMessageAsRead(chat?.visitorid!!, messageToMarkAsRead.messageId)
            }
        }
    }

    // ── Attachment handling ─────────────────────────────────────────────────

    private fun shareConfirmation(
        path: String,
        type: String?,
        inputStream: InputStream,
        size: Long
    ) {
        lifecycleScope.launch {
            try {
                var bmp: Drawable? = null
                var file: File? = null
                val windowLayoutParams: WindowManager.LayoutParams
                var messageTime: Long? = null

                val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rootView = inflater.inflate(R.layout.share_preview, null)

                val imageDataV = rootView.findViewById<ZoomableImageView>(R.id.iv_image_data)
                val imageCloseV = rootView.findViewById<ImageView>(R.id.iv_close)
                val layoutLiveChat = rootView.findViewById<FrameLayout>(R.id.share_layout)
                layoutLiveChat.background = ContextColorUtils.c(
                    1,
                    ContextColorUtils.e(layoutLiveChat.context, R.color.share_button_color)
                )

                val icon1 = rootView.findViewById<ImageView>(R.id.iv_icon)
                val shareIcon1 = LiveChatUtil.changeDrawableColor(
                    layoutLiveChat.context, R.drawable.zli_share, Color.WHITE
                )
                icon1.setImageDrawable(shareIcon1)

                val tv = rootView.findViewById<TextView>(R.id.tv_imageshare)
                val typeface1 = ChatPreferences.getTypeface()
                val span = TypefaceSpan(typeface1)
                var string = SpannableString(tv.context.getString(R.string.share_preview_title))
                string.setSpan(span, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = string

                messageTime = LiveChatManager.getElapsedTime()
                if (type?.contains("image") == true) {
                    val typeface1 = ChatPreferences.getTypeface()
                    val span = TypefaceSpan(typeface1)
                    var string = SpannableString(tv.context.getString(R.string.share_image_title))
                    string.setSpan(span, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv.text = string
                    withContext(Dispatchers.IO) {
                        val (loadedFile, loadedDrawable) = shareImageLoader(inputStream, path, messageTime)
                        file = loadedFile
                        bmp = loadedDrawable
                    }
                    if (bmp != null) {
                        imageDataV.setImageDrawable(bmp)
                    }
                } else {
                    val typeface1 = ChatPreferences.getTypeface()
                    val span = TypefaceSpan(typeface1)
                    var string = SpannableString(tv.context.getString(R.string.share_file_title))
                    string.setSpan(span, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv.text = string
                    imageDataV.setImageDrawable(
                        AppCompatResources.getDrawable(
                            imageDataV.context,
                            R.drawable.zli_ic_default_filetype
                        )
                    )
                }

                windowLayoutParams = WindowManager.LayoutParams().apply {
                    height = ChatPreferences.getScreenHeight()
                    width = ChatPreferences.getScreenWidth()
                    this.type = WindowManager.LayoutParams.TYPE_APPLICATION
                    flags = (
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        )
                }

                val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                windowManager?.addView(rootView, windowLayoutParams)

                imageCloseV.setOnClickListener {
                    if (windowManager != null) {
                        windowManager.removeViewImmediate(rootView)
                    }
                }

                layoutLiveChat.setOnClickListener {
                    if (windowManager != null) {
                        windowManager.removeViewImmediate(rootView)
                    }
                    try {
                        shareFile(inputStream, file, type, size, path, messageTime, false)
                    } catch (e: Throwable) {
                        LiveChatUtil.log(e)
                    }
                }
            } catch (e: Throwable) {
                LiveChatUtil.log(e)
            }
        }
    }

    /**
     * Public entry for sending a file: it moves to the IO dispatcher and calls the private suspend
     * shareFile. The two parameter orders differ, and path here becomes the attachment name and
     * part of the saved file name there.
     */
    fun shareFile(
        inputStream: InputStream? = null,
        file: File? = null, type: String?, size: Long,
        path: String, messageTime: Long? = null, audio: Boolean = false
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            shareFileInBackground(file, messageTime, inputStream, path, size, type, this@ChatFragment, audio)
        }
    }

    private var tickCount = 0

    private var storedText: String? = null

    private var storedExtraText: String? = null

    private var pendingJob: Job? = null

    private var isBusy = false

    private var pendingTimestamp: Long? = null

    private var isActionPending = false

    private var handler: Handler? = null

    private var chatAdapter: ChatAdapter? = null

    private var typedText = ""

    private val gson: Gson by lazy { Gson() }

    private lateinit var receiver: BroadcastReceiver

    private fun getScaledTickCount(): Int = tickCount / 10

    /**
     * Runs on every resume and after setup. It refreshes the composer and queue, reloads the chat
     * and sets the visibility flags. It also marks the current chat unless that chat is in status
     * 4. With a chat, it resumes the chat off the main thread and starts the chat timer for status
     * 2. For statuses 1, 2 and 5 it starts the queue timer, or, outside status 2, the waiting
     * timer. A stored draft goes back into the input.
     */
    private fun doOnResume() {
        lifecycleScope.launch {
            initChatUi()

            handleRefresh()

            ChatPreferences.setChatActive(true)
            ChatPreferences.setChatVisible(false)
            ChatPreferences.getSessionState()?.setVisible(true)

            if (!(salesIQChat != null && salesIQChat?.status == 4)) {
                ChatPreferences.setCurrentChat(true, if (salesIQChat.isNotNull()) salesIQChat?.chid else "temp_chid")
            }

            salesIQChat ?: return@launch
            hideChatActions()

            if (salesIQChat?.status != 4) {
                withContext(Dispatchers.IO) { resumeChat() }
            }

            if (salesIQChat?.status == 2) {
                startChatTimer(salesIQChat!!.timerStartTime, salesIQChat!!.timerEndTime)
            }

            if (salesIQChat?.status == 1 || salesIQChat?.status == 5 || salesIQChat?.status == 2) {
                if (salesIQChat!!.canShowQueue()) {
                    val start = salesIQChat!!.queueStartTime
                    val position = salesIQChat!!.queuePosition
                    val endTime = LiveChatUtil.getInteger(position * salesIQChat!!.queueEndTime)
                    startQueueTimer(start, endTime.toInt())
                } else if (salesIQChat?.status != 2) {
                    if (salesIQChat!!.waitingTimerStartTime > 0 && LiveChatUtil.getEmbedWaitingTime() > 0) {
                        startWaitingTimer(salesIQChat!!.waitingTimerStartTime, LiveChatUtil.getEmbedWaitingTime())
                    }
                }
            }

            if (salesIQChat?.draft.isNotNull() && salesIQChat!!.draft!!.length > 0) {
                setMessageText(chatViewHolder.msgEditText, salesIQChat?.draft)
            }

            updateQueueLayout()
        }
    }

    /**
     * Starts a chat with a question: the input is cleared and the message optionally added. An
     * unavailable department with a waiting time ends the form context and starts the wait.
     * Otherwise, with a department the view model initiates the chat and, unless that reports
     * Failure, StartChatThread opens it. Without a department, the department list appears, or the
     * form configuration is synced first and a single department then starts at once.
     */
    private fun startNewConversation(chat: SalesIQChat?, message: ChatMessage?, shouldAddMessage: Boolean) {
        lifecycleScope.launch {
            chatViewHolder.msgEditText.setText("")
            if (chat.isNotNull()) {
                var currentMessage = message
                if (shouldAddMessage && currentMessage != null) {
                    getChatViewModel().addMessage(currentMessage)
                }
                val department = DepartmentLookup.getDepartment(chat.deptid)

                // Falls back to the first stored message of the chat when no message was passed
                // in.
                currentMessage = currentMessage ?: getChatViewModel().getFirstMessage(null, chat.chid)
                if (department.isNotNull() && !department.isAvailable && LiveChatUtil.getEmbedWaitingTime() > 0) {
                    LiveChatUtil.setFormContextCompleted()
                    waitForChatStart(chat.chid)
                } else if (currentMessage.isNotNull()) {
                    if (chat.deptid != null) {
                        val result = getChatViewModel().initiateChat(null, chat.chid)
                        if (result?.status != ChatMessage.MessageStatus.Failure) {
                            LiveChatUtil.setFormContextCompleted()
                            startChatSession(chat)
                        }
                    } else {
                        if (ChatCache.getDepartments().isNotNull()) {
                            showDepartmentSelection("trigger_temp_chid".equals(chat.chid, true))
                        } else {
                            if (LiveChatUtil.isFormEnabled()) {
                                LiveChatUtil.syncFormConfiguration {
                                    if (ChatCache.getDepartments().isNotNull()) {
                                        if (LiveChatUtil.hasOnlySingleDepartment(ChatCache.getDepartments())) {
                                            startChatSession(chat)
                                        } else {
                                            showDepartmentSelection("trigger_temp_chid".equals(chat.chid, true))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a photo with the camera app. A fresh "photo_<elapsed ms>.jpg" is created, exposed
     * through the FileProvider from Android N, and its URI stored in ChatCache.cameraImageUri for
     * the result step. The activity's startActivityForResult is used, so the result arrives at the
     * activity. A missing camera app shows a toast on the main thread. A SecurityException without
     * camera permission starts the permission flow.
     */
    private fun takePicture() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val file = FileHelper.getFile("photo_" + LiveChatManager.getElapsedTime() + ".jpg")
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    context?.let { FileProvider.getUriForFile(it, "${this@ChatFragment.context?.packageName}.siqfileprovider", file) }
                } else {
                    file.toUri()
                }
                ChatCache.cameraImageUri = uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                activity?.startActivityForResult(intent, 1)
            } catch (e: ActivityNotFoundException) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        activity,
                        R.string.no_camera_app_found,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: SecurityException) {
                if (activity.isNotNull() && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showCameraPermissionDialog()
                }
            } catch (e: Exception) {
                LiveChatUtil.log(e)
            }
        }
    }

    // Dialog and callback listeners that need the fragment instance
    private val finishActivityOnCancel: (DialogInterface, Int) -> Unit = { _, _ -> activity?.finish() }

    private val finishActivityOnDismiss: (DialogInterface) -> Unit = { activity?.finish() }

    private val onChatStatusChanged: (String, Int) -> Unit = { chatId, status -> updateChatStatus(chatId, status) }

    private val onChatStatusUpdated: (String, Int) -> Unit = { chatId, status -> updateChatStatus(chatId, status) }

    private val confirmDialog: (DialogInterface, Int) -> Unit = { _, _ -> handleDialogConfirmation() }

    private val cancelFilePickOnDismiss: (DialogInterface) -> Unit = { onActivityResult(305, 0, null) }

    private fun restoreMessageOnDismiss(message: String): (DialogInterface) -> Unit = {
        setMessageText(chatViewHolder.msgEditText, message)
    }

    private var pendingMessage: String? = null

    private var headerViewHolder: ChatHeaderViewHolder? = null

    private val activityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Any action on a message opens its options sheet; the action id is not consulted.
     */
    override fun onMessageAction(message: ChatMessage, actionId: Int) {
        showMessageOptionsSheet(message)
    }

    /**
     * Deletes through the view model; only a successful delete shows the deleted toast.
     */
    override fun confirmDelete(
        chatId: String,
        messageId: String,
    ) {
        chatViewModel.deleteMessage(chatId, messageId) { success ->
            if (success) {
                showAlertDialog()
            }
        }
    }

    /**
     * Pages older messages while scrolling. Loading needs a loaded chat state and a chat with a
     * visitor id or in status 7. The first visible position must also equal itemCount − 1, for
     * example 40 items and position 39. Finally, either no recording runs, or no page is loading
     * while the newest message has a time and a sequenceId that is unknown (-1) or above 1.
     */
    inner class ScrollListener : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        private var itemCount: Int = 0
        private var visibleCount: Int = 0
        private var firstVisiblePosition: Int = 0

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int,
        ) {
            super.onScrolled(recyclerView, dx, dy)

            itemCount = layoutManager?.itemCount ?: 0
            visibleCount = layoutManager?.childCount ?: 0
            firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

            // The message with the latest time; its time is the paging bound passed below.
            val lastMessage = chatViewModel.chatMessages.value?.sortedBy { it.time }?.lastOrNull()

            // Older messages are requested once the list is scrolled to its end
            val shouldLoadMore =
                chatViewModel.chatLoadState.value.isLoaded &&
                    (NullUtil.isNotEmpty(salesIQChat?.visitorid) || salesIQChat?.status == 7) &&
                    firstVisiblePosition == itemCount - 1 &&
                    (
                        (
                            chatViewModel.paginationState.value.isLoading == false &&
                                NullUtil.isNotEmpty(lastMessage?.time) &&
                                (lastMessage?.sequenceId ?: -1L).let { it == -1L || it > 1L }
                        ) ||
                            !isSending
                    )

            if (shouldLoadMore) {
                chatViewModel.loadMessages(
                    salesIQChat?.convID,
                    salesIQChat?.visitorid,
                    salesIQChat!!.chid,
                    salesIQChat?.rchatid,
                    timeBelow = lastMessage?.time,
                    isQueued = salesIQChat?.status == 7,
                    shouldLoadWidget = !isSending,
                )
                setQueueVisible(true)
            }
        }
    }

    // Sends the trimmed input text every three seconds whenever it has changed
    private inner class PendingHandler : Handler(Looper.getMainLooper()) {
        /**
         * Without a chat, it only polls again every 3 s. The comparison ignores case, so typing
         * "Hi" after "hi" is not reported. The handler keeps rescheduling itself until
         * onDestroyView removes message 0.
         */
        override fun handleMessage(msg: Message) {
            if (salesIQChat == null) {
                sendEmptyMessageDelayed(0, 3000)
                return
            }

            val trimmed = chatViewHolder.input.text.toString().trim { it <= ' ' }

            if (!pendingSearchQuery.equals(trimmed, true)) {
                TypingStatusRequest(salesIQChat?.visitorid, trimmed, LiveChatUtil.getSID(), salesIQChat?.chid).execute()
                setPendingSearchQuery(trimmed)
            }

            sendEmptyMessageDelayed(0, 3000)
        }
    }

    private inner class TimerHandler : Handler(Looper.getMainLooper()) {
        /**
         * Recording tick. While ticks ≤ 3600 and recording runs, it shows the elapsed time in UTC,
         * so no zone offset shifts the duration. It then raises the tick count and posts the next
         * tick 100 ms later. When the count reaches 3600, a synthetic ACTION_UP goes to the button
         * view to end the recording.
         */
        override fun handleMessage(msg: Message) {
            if (queueSeconds <= maxSeconds && isQueueRunning()) {
                val tz = TimeZone.getTimeZone("UTC")
                val df =
                    SimpleDateFormat("m:ss.SS", Locale.getDefault()).apply {
                        timeZone = tz
                    }
                chatViewHolder.timerView.text = df.format(Date(System.currentTimeMillis() - queueStart))
                setPageSize(queueSeconds + 1)
                timerHandler?.sendEmptyMessageDelayed(0, 100)
            }
            if (queueSeconds >= maxSeconds) {
                try {
                    val motionEvent =
                        MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100,
                            MotionEvent.ACTION_UP,
                            0.0f,
                            0.0f,
                            0,
                        )
                    chatViewHolder.buttonView.dispatchTouchEvent(motionEvent)
                } catch (e: Exception) {
                    LiveChatUtil.log(e)
                }
            }
        }
    }

    /**
     * Second setup path, from onViewCreated; a null chatId goes back at once. When no conversation
     * id is known yet or the other chat field is empty, the chat is looked up on the IO
     * dispatcher. The lookup goes through the view model in revamp mode and through the chid
     * lookup otherwise, and the conversation id found is stored. Then the stored data is read
     * again and doOnResume runs.
     */
    fun initChatView() {
        lifecycleScope.launch {
            // A null chatId leaves the screen before any lookup.
            val chid = chatId ?: run {
                onBackPressed()
                return@launch
            }
            if (NullUtil.isEmpty(pendingChatId) || NullUtil.isEmpty(salesIQChat)) {
                salesIQChat =
                    withContext(Dispatchers.IO) {
                        if (LiveChatUtil.isLiveChatRevamp()) {
                            chatViewModel.getChat(null, null, chid).firstOrNull {
                                it?.chid == chid
                            } ?: waitingChatQueue.getWaitingChat(chid)
                        } else {
                            waitingChatQueue.getWaitingChat(chid)
                        }
                    }
                if (NullUtil.isNotEmpty(salesIQChat)) {
                    pendingChatId = salesIQChat?.convID
                }
            }
            awaitChatData()
            triggerDoOnResume()
        }
    }

    /**
     * Generic picker for any openable type. The fragment's startActivityForResult with code 0
     * brings the result to this fragment's onActivityResult. Without a picker app, a toast
     * appears.
     */
    private fun openFilePicker() {
        lifecycleScope.launch {
            try {
                val intent =
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        type = "*/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }

                withContext(Dispatchers.Main) {
                    startActivityForResult(intent, 0)
                }
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun checkConsent() {
        showChatConsentDialog(salesIQChat, LiveChatUtil.getChatConsentConfig())
    }

    override fun hideProgress() {
        chatViewHolder.progressView.visibility = View.GONE
    }

    fun clearPendingMessage() {
        pendingMessage = null
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    /**
     * Reports the other chat field's visitor as online (true).
     */
    override fun notifyVisitorStatus() {
        VisitorStatusRequest(salesIQChat?.visitorid, true).execute()
    }

    /**
     * Every result is handled in a coroutine that switches back to the main thread, so handling
     * always happens after this call returns. That includes the direct calls with codes 301, 302
     * and 305 from dialogs and options.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            handleActivityResult(requestCode, resultCode, data)
        }
    }

    // ── Members the chat screen calls under these names ─────────────────────

    @JvmName("chatViewModelOf")
    fun getChatViewModel(): ChatViewModel = chatViewModel

    fun getChat(): SalesIQChat? = chat

    @JvmName("sharedGson")
    private fun getGson(): Gson = GsonHolder()

    /** The conversation id of the chat being shown, once it is known. */
    internal var pendingChatId: String? = null

    /**
     * The conversation id learned from the store wins over the argument.
     */
    private fun getPendingChatId(): String? = pendingChatId ?: conversationId

    /**
     * The pending message first, otherwise the "question" argument.
     */
    private fun getPendingMessage(): String? = pendingMessage ?: arguments?.getString("question", null)

    private fun SalesIQChat.getStatus(): Int = status

    private fun SalesIQChat.getTimerEndTime(): Long = timerEndTime

    private fun SalesIQChat.getDeptid(): String? = deptid

    /** Chats that wait to start, found by their chat id. */
    private val waitingChatQueue = object {
        fun getWaitingChat(chid: String): SalesIQChat? = LiveChatUtil.getChat(chid)
    }

    // The voice recording timer counts its ticks in elapsedSeconds, up to timeoutSeconds.
    private val queueSeconds: Int get() = elapsedSeconds

    private val maxSeconds: Int get() = timeoutSeconds

    private val queueStart: Long get() = lastQueueUpdateTime

    private fun isQueueRunning(): Boolean = isSending

    /**
     * Writes the tick count that TimerHandler reads back as queueSeconds.
     */
    private fun setPageSize(ticks: Int) {
        elapsedSeconds = ticks
    }

    private fun setPendingSearchQuery(query: String?) {
        pendingSearchQuery = query
    }

    private val bannerEnterAnimation: Lazy<Animation> get() = slideInAnimation

    private val bannerExitAnimation: Lazy<Animation> get() = slideOutAnimation

    /** The chat of the screen's arguments, read back from the store before the screen is built. */
    private suspend fun restoreChatState() {
        // The conversation id wins over the chid. Both chat fields get the same record, and its
        // conversation id becomes the pending one.
        chat = withContext(Dispatchers.IO) {
            conversationId?.let { LiveChatUtil.getChatFromConvID(it) } ?: chatId?.let { LiveChatUtil.getChat(it) }
        }
        salesIQChat = chat
        if (chat != null) pendingChatId = chat?.convID
    }

    /** Builds the message list for the chat and the screen around it; a pending message is put in the input. */
    private suspend fun initializeChat(message: String?, pendingChatId: String?) {
        // Order matters: the list step loads the chat, the collectors attach next, and
        // initializeChatView then reads that chat. A pending message goes into the input only when
        // the visitor has typed nothing.
        initializeRecyclerView(pendingChatId, chatId)
        collectDataFromViewModel()
        initializeChatView()
        if (!message.isNullOrEmpty() && chatViewHolder.msgEditText.text.isNullOrEmpty()) {
            setMessageText(chatViewHolder.msgEditText, message)
        }
    }

    private fun refreshChatInput() {
        // Clicks go to onClick; hiding the progress view marks the end of setup.
        chatViewHolder.getSendButton().setOnClickListener(this)
        chatViewHolder.getAttachButton().setOnClickListener(this)
        updateInputState()
        // The screen is ready to type in: the progress shown while the chat was looked up goes.
        hideProgress()
    }

    /** Waits for the chat's stored data: the chat and its messages are read again. */
    private suspend fun awaitChatData() {
        // The chat is read again on the IO dispatcher. When found, both fields take it and the
        // view model reloads it; otherwise the earlier values stay.
        val found = withContext(Dispatchers.IO) { getChatOrCurrentCoroutine() }
        if (found != null) {
            chat = found
            salesIQChat = found
            chatViewModel.loadChat(found.convID, found.chid)
        }
    }

    private fun triggerDoOnResume() = doOnResume()

    internal fun initChatUi() {
        updateQueueLayout()
        updateInputState()
    }

    internal fun handleRefresh() {
        // Reloads the chat in the view model by conversation id and chid; both are null without a
        // chat.
        chatViewModel.loadChat(chat?.convID, chat?.chid)
    }

    private fun updateMessagesList(messages: List<ChatMessage>, isFromTeamSwitch: Boolean = false) {
        refreshMessageList(messages, isFromTeamSwitch)
    }

    /** Hides the bot's action card unless its question waits for an answer. */
    private fun hideChatActions() {
        if (!hasBotQuestion) chatViewHolder.botActionLayout.visibility = View.GONE
    }

    private suspend fun resumeChat() {
        // Resume work runs only when a chat exists.
        if (getChat() != null) resumeChatCoroutine()
    }

    private suspend fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        withContext(Dispatchers.Main) { activityResultCoroutine(requestCode, resultCode, data) }
    }

    private suspend fun onBroadcastReceived(intent: Intent) {
        val chid = intent.getStringExtra("chid")
        // Handles only "refreshchat" intents that are for this chat or carry no chid. The record
        // is read again on the IO dispatcher and kept as before when not found; then the chat
        // reloads and the composer and queue refresh.
        if (intent.getStringExtra("message") == "refreshchat" && (chid == null || chid == chat?.chid)) {
            chat = withContext(Dispatchers.IO) { LiveChatUtil.getChat(chid ?: chat?.chid) } ?: chat
            handleRefresh()
            initChatUi()
        }
    }

    internal fun triggerTakePicture() = takePicture()

    internal fun showFileLimitError(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    internal fun showFileUnavailableError(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    internal fun showFileTypeError(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    internal fun showClickDialog(listener: DialogInterface.OnClickListener) = showFileSizeLimitDialog(listener)

    internal fun resetChatState() {
        selectedUri = null
        fileUri = null
        initChatUi()
    }

    /** Sends a picked or taken file as an attachment of the open chat. */
    internal fun sendAttachment(file: File?, mimeType: String?, fileSize: Long, fileName: String?, messageTime: Long) {
        // Attachment name: the given name, else the file's name, else "".
        shareFile(file = file, type = mimeType, size = fileSize, path = fileName ?: file?.name ?: "", messageTime = messageTime)
    }

    internal fun getUriSize(uri: Uri): Long = getFileSize(uri)

    internal fun openInputStream(uri: Uri?): InputStream? = openUriStream(uri)

    internal fun uploadAttachmentFromStream(fileName: String?, mimeType: String?, input: InputStream?, size: Long) {
        // A stream without a name is sent as "file".
        shareFile(inputStream = input, type = mimeType, size = size, path = fileName ?: "file")
    }

    private fun clearShareState() {
        // Called on the main thread before large files are sent.
        selectedUri = null
        isAttached = false
    }

    /**
     * Maps the public argument order onto the private suspend shareFile and calls it on the
     * fragment passed in.
     */
    private suspend fun shareFileInBackground(
        file: File?, messageTime: Long?, inputStream: InputStream?, path: String, size: Long, type: String?,
        fragment: ChatFragment, audio: Boolean,
    ) = fragment.shareFile(file, messageTime, inputStream, path, size, type, audio)

    private fun shareImageLoader(inputStream: InputStream?, path: String, messageTime: Long?): Pair<File?, Drawable?> {
        val file = Ref.ObjectRef<File?>()
        val drawable = Ref.ObjectRef<Drawable?>()
        // Returns (null, null) when no stream is given; without a time, the elapsed time names the
        // file.
        if (inputStream != null) loadShareImage(file, inputStream, path, messageTime ?: LiveChatManager.getElapsedTime(), drawable)
        return Pair(file.element, drawable.element)
    }

    private fun saveRecordedAudio(
        inputStream: InputStream?, file: File?, displayName: String?, size: Long, fileName: String, time: Long, audio: Boolean,
    ) {
        // Recordings always go out as "audio/mpeg", and the audio flag makes them voice notes.
        shareFile(inputStream, file, "audio/mpeg", size, fileName, time, audio)
    }

    private fun sendFileMessage(inputStream: InputStream?, file: File?, mimeType: String?, size: Long, fileName: String?) {
        shareFile(inputStream, file, mimeType, size, fileName ?: file?.name ?: "file")
    }

    private fun ignoreUriResult(path: String?, uri: Uri?) = Unit

    // ── Sending ─────────────────────────────────────────────────────────────

    /** A text message of the open chat, shown as sending; MessageSender marks it sent. */
    internal fun sendTextMessage(chat: SalesIQChat?, text: String?): ChatMessage? {
        // The message is built first and returned for the caller to add to the list; a null chat
        // returns null and starts no sender.
        val message = createMessage(chat, text) ?: return null
        MessageSender(chat, chat?.visitorid, text, message.messageId).apply {
            setListener(this@ChatFragment)
            start()
        }
        return message
    }

    /** Sends the text to the open chat (status 2): it shows at once and is sent. */
    private fun sendChatMessage(message: String) {
        // The input and draft are cleared and the last message time stored before sending, then
        // the message is added to the list.
        chatViewHolder.messageInput.setText("")
        chat?.draft = ""
        chat?.lastmsgtime = LiveChatManager.getServerTime()
        ChatStore.updateChat(chat)
        sendTextMessage(chat, message)?.let { chatViewModel.addMessage(it) }
    }

    private fun sendMessageWith(message: String) = sendChatMessage(message)

    private fun sendEnteredMessage(message: String) = sendMessage(message)

    /** Sends the chat's own question again: the chat starts with it. */
    private fun sendMessage(isTriggered: Boolean) {
        // The chat field wins; otherwise the triggered or temp chat is used, and its stored
        // question is started.
        val current = chat ?: LiveChatUtil.getChat(if (isTriggered) TRIGGERED_CHAT_ID else TEMP_CHAT_ID)
        startChat(current, current?.question, null)
    }

    /** A missed chat (status 7) is asked again with the new question. */
    private fun sendQuestion2(message: String) = sendQuestion3(message)

    private fun startChatWithQuestion(message: String) = sendMessage(message)

    private fun startChatFromMissed(message: String) = sendQuestion2(message)

    private fun startChatFromScheduled(message: String) = sendQuestion3(message)

    private fun loadBotResponse(message: String?) = loadBotResponse(message, false)

    /** Asks the chat's question again (a reopened chat), sent with the given time. */
    private fun sendQuestion(chatId: String, message: String, time: String) {
        // The chat is read fresh by id, so callers persist status and attender changes first, as
        // the reopen branches do.
        SendQuestionThread(LiveChatUtil.getChat(chatId), LiveChatUtil.getAVUID(), message, time).apply {
            setListener(this@ChatFragment)
            start()
        }
    }

    internal fun sendSkip(message: String) {
        // Falls back to the other chat field when chat is null.
        sendTextMessage(chat ?: salesIQChat, message)?.let { chatViewModel.addMessage(it) }
    }

    /** The question of a chat opened from a notification: shown unless told not to, then started. */
    internal fun openChatFromNotification(message: String, showMessage: Boolean, messageTime: Long?) {
        // Needs a chat. With showMessage, the text is first added as a Question message at the
        // given time, or at the current server time when none is given.
        val current = getChat() ?: return
        if (showMessage) {
            createMessage(current, message, messageTime ?: LiveChatManager.getServerTime(), ChatMessage.MessageExtra.Question)
                ?.let { chatViewModel.addMessage(it) }
        }
        startChat(current, message, null)
    }

    private fun resendMessage(chat: SalesIQChat?, message: ChatMessage) {
        // A message without text is left alone. Otherwise the old copy is deleted before a new one
        // is sent, so the list holds a single copy.
        val text = message.text ?: return
        chatViewModel.deleteMessage(message.chatId, message.messageId)
        if (chat?.status == 2) sendChatMessage(text) else sendMessage(text)
    }

    private fun selectDepartment(department: Department) = onDepartmentSelected(department)

    private fun showDepartmentSelection(isTriggered: Boolean) {
        // Continues with the department the chat already holds and starts through the department
        // handler.
        val current = chat ?: LiveChatUtil.getChat(if (isTriggered) TRIGGERED_CHAT_ID else TEMP_CHAT_ID) ?: return
        onDepartmentSelected(DepartmentUtil.getDepartmentEntity(current.deptid), current.chid ?: TEMP_CHAT_ID)
    }

    /** Starts the chat with the support: StartChatThread opens it and tells this screen. */
    private fun startChatSession(chat: SalesIQChat) {
        // Starts with the chat's department id and the server time; the thread reports to this
        // fragment.
        StartChatThread(chat, LiveChatUtil.getAVUID(), chat.deptid, LiveChatManager.getServerTime()).apply {
            setListener(this@ChatFragment)
            start()
        }
    }

    /** The chat waits in the queue for the embed's waiting time before it starts. */
    private fun waitForChatStart(chid: String?) {
        // The waiting start goes onto the stored chat first, so doOnResume can start the same
        // countdown again later.
        val current = LiveChatUtil.getChat(chid) ?: return
        current.waitingTimerStartTime = LiveChatManager.getServerTime()
        ChatStore.updateChat(current)
        startWaitingTimer(current.waitingTimerStartTime, LiveChatUtil.getEmbedWaitingTime())
    }

    private fun startQueueTimer(start: Long, duration: Int) = startQueueCountdown(start, duration)

    /**
     * The chat timer counts down to timerEndTime with no added delay.
     */
    private fun startChatTimer(start: Long, end: Long) = startCountdown(end, 0)

    private fun startWaitingTimer(start: Long, waitingTime: Long) = updateWaitTimer(start, waitingTime)

    private fun onCountdownFinished() {
        attachmentHolder?.cancel()
        attachmentHolder = null
        updateQueueLayout()
    }

    private fun updateChatStatus(chatId: String, status: Int) {
        LiveChatUtil.getChat(chatId)?.let {
            it.status = status
            ChatStore.updateChat(it)
            if (chatId == chat?.chid) chat = it
        }
        initChatUi()
    }

    // ── Input and views ─────────────────────────────────────────────────────

    private fun setMessageText(editText: EditText, text: String?) = prefillEditText(editText, text ?: "")

    private fun isInputActive(): Boolean = chatViewHolder.msgEditText.isEnabled

    private fun isSendIconVisible(): Boolean = chatViewHolder.msgEditText.text.toString().isNotBlank()

    private fun isAttachmentAllowed(): Boolean = canAttach() && canShareFiles()

    private fun setQueueVisible(visible: Boolean) = updateQueueLayout()

    private fun setChatLoading(loading: Boolean) {
        chatViewHolder.progressView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun getLoadThreshold(): Int = chatViewModel.messages.value?.size ?: 0

    private fun setupChatToolbar() {
        actionBar?.title = chat?.attenderName?.takeIf { it.isNotBlank() } ?: getString(R.string.livechat_default_title)
    }

    private fun showChatPlaceholder() {
        chatViewHolder.loadingView.visibility = if (chatViewModel.messages.value.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun refreshChatView() {
        handleRefresh()
        initChatUi()
    }

    private fun clearPendingState() {
        pendingMessage = null
        alertDialog?.dismiss()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    // ── Dialogs and their answers ───────────────────────────────────────────

    private fun tintDialogButtons(alertDialog: AlertDialog?, dialog: DialogInterface) {
        if (alertDialog != null) tintDialogButtons(alertDialog)
    }

    private fun showAlertDialog() {
        Toast.makeText(context, R.string.livechat_message_deleted, Toast.LENGTH_SHORT).show()
    }

    private fun showInfoDialog(
        message: String, buttonText: String, onConfirm: (DialogInterface, Int) -> Unit, onDismiss: (DialogInterface) -> Unit,
    ) {
        val builder = activity?.let { DialogBuilders.builder(it) } ?: return
        builder.setMessage(message)
        builder.setPositiveButton(buttonText) { dialog, which -> onConfirm(dialog, which) }
        builder.setOnDismissListener { onDismiss(it) }
        builder.create().show()
    }

    private fun showConversationDeletedAlert(errorCode: Int, fragment: ChatFragment) = fragment.onConversationError(errorCode)

    private fun onConversationDeletedConfirmed(dialog: DialogInterface, which: Int) = dialog.dismiss()

    private fun onConversationDeletedDismissed(dialog: DialogInterface) = finishActivity()

    private fun onPermissionDialogDismissed(dialog: DialogInterface) = onActivityResult(302, 0, null)

    private fun showCameraPermissionDialog() = checkCameraPermission()

    private fun handleDialogConfirmation() = acceptGdprConsent()

    private fun acceptChatConsent(fragment: ChatFragment, chat: SalesIQChat?, dialog: DialogInterface?, which: Int) {
        fragment.acceptGdprConsent()
        dialog?.dismiss()
        chat?.let { fragment.resetChat(it) }
    }

    private fun onConsentDismissed(fragment: ChatFragment, message: String?, dialog: DialogInterface) {
        dialog.dismiss()
        if (!message.isNullOrEmpty()) fragment.setMessageText(fragment.chatViewHolder.msgEditText, message)
    }

    private fun onRetryDialogClick(action: ChatMessage.MessageActionData?, message: String, dialog: DialogInterface, which: Int) {
        acceptGdprConsent()
        dialog.dismiss()
        sendQuestionIfAllowed(message, action)
    }

    private fun onDialogPositive(input: EditText, fragment: ChatFragment, dialog: DialogInterface, which: Int) {
        LiveChatUtil.hideKeyboard(input)
        val text = input.text.toString().trim()
        dialog.dismiss()
        if (text.isNotEmpty()) fragment.sendMessage(text)
    }

    private fun onAttachOptionSelected(adapter: OptionAdapter, fragment: ChatFragment, position: Int) {
        alertDialog?.dismiss()
        when (adapter.getItem(position).iconResId) {
            DrawableRes.screenshotIcon -> fragment.showCameraPermissionDialog()
            DrawableRes.fileShareIcon -> fragment.openFilePicker()
            else -> fragment.onActivityResult(301, 0, null)
        }
    }

    private fun onEndChatOptionSelected() = showEndChatConfirmation()

    private fun onEmailOptionSelected() {
        val input = EditText(requireContext())
        val builder = activity?.let { DialogBuilders.builder(it) } ?: return
        builder.setView(input)
        builder.setTitle(R.string.emailTranscriptOption)
        builder.setPositiveButton(R.string.livechat_common_ok) { dialog, which -> onEmailEntered(input, dialog, which) }
        builder.create().show()
    }

    private fun onEmailConfirmed(emailID: String, dialog: DialogInterface, which: Int) = onEmailConfirm(emailID, this, dialog, which)

    private fun onEmailRejected(dialog: DialogInterface, which: Int) = dialog.dismiss()

    private fun onEmailDialogShown(alertDialog: AlertDialog?, dialog: DialogInterface) = tintDialogButtons(alertDialog, dialog)

    private fun onEmailDialogDismissed(dialog: DialogInterface) = LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)

    private fun onChatIdAction(fragment: ChatFragment, chid: String?, ids: List<String>) {
        Toast.makeText(fragment.context, R.string.livechat_email_transcript_sent, Toast.LENGTH_SHORT).show()
    }

    private fun onChatActionResult(response: String?, code: Int) {
        if (code < 0) chatViewHolder.botActionLayout.visibility = View.VISIBLE
        handleRefresh()
    }

    private fun onChatAction(chatId: String?, success: Boolean) {
        if (success) handleRefresh()
    }

    private fun onTextRetryClicked(message: ChatMessage, dialog: BottomSheetDialog?, retry: View?, view: View) {
        onResendClick(this, message, dialog, retry as? LinearLayout ?: LinearLayout(view.context), view)
    }

    private fun onAttachmentRetryClicked(message: ChatMessage, retry: View?, dialog: BottomSheetDialog?, view: View) {
        onRetryFailedClick(message, this, retry as? LinearLayout ?: LinearLayout(view.context), dialog, view)
    }

    private fun onCopyClicked(message: ChatMessage, dialog: BottomSheetDialog?, view: View) = onCopyClick(this, message, dialog, view)

    private fun onDeleteClicked(message: ChatMessage, dialog: BottomSheetDialog?, view: View) = onDeleteClick(this, message, dialog, view)
}


/** Tells the visitor why a hand-off to another department failed. */
private fun handOffToast(code: Int, fragment: ChatFragment) = fragment.showHandOffToast(code)
