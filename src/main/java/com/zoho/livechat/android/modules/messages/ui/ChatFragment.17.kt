package com.zoho.livechat.android.modules.messages.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.ui.customviews.ZoomableImageView
import com.zoho.livechat.android.utils.LiveChatUtil
import viewholders.ChatViewHolder
import viewholders.BannerViewHolder
import viewholders.EmptyStateViewHolder
import viewholders.FooterViewHolder
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import fragments.BaseFragment
import fragments.ChatDetailFragment
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import coroutines.AppCoroutineScope
import app.countrycodes.AttachmentHelper
import app.countrycodes.ContextColorUtils
import app.countrycodes.TypefaceSpan
import extensions.NullUtil
import threads.StartChatThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

class ChatFragment:
    BaseFragment(),
    View.OnClickListener, TextWatcher,
    ActionListener, KeyboardListener, View.OnTouchListener,
    MessageActionListener, AttachmentListener, ChatStateListener,
    BackPressListener {

    private var attachmentHelper: AttachmentHelper? = null
    private var fileUri: Uri? = null
    private var isAttached = false
    private var lastVisiblePosition: Int = 0
    private var mode = 0
    private var waitStartTime = 0L
    private var elapsedSeconds = 0
    private var isWaiting = false
    private var countdownHandler: CountdownHandler? = null
    private var alertDialog: AlertDialog? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var isLoading = false
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var mainHandler: Handler? = null
    private var messageHandler: Handler? = null
    private var emptyStateViewHolder: EmptyStateViewHolder? = null
    private var footerViewHolder: FooterViewHolder? = null
    private var bannerViewHolder: BannerViewHolder? = null
    private var inputText: String = ""
    private val timeoutSeconds = 0
    private var isKeyboardOpen = false

    /**
     * Bound to the main looper. Every message, whatever its what or payload, just refreshes the
     * input state.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            updateInputState()
        }
    }

    // Lazy receiver and animations, created on first access.
    private val chatReceiver: Lazy<ChatFragmentReceiver> = lazy { ChatFragmentReceiver(this) }
    /**
     * requireContext throws if the first access happens while the fragment is detached.
     */
    private val slideInAnimation: Lazy<Animation> = lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.zli_slide_up)
    }
    private val slideOutAnimation: Lazy<Animation> = lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.zli_slide_down)
    }

    private fun canAttach(): Boolean = shouldEnableAttachButton()

    private fun canShareFiles(): Boolean = LiveChatUtil.isFileSharingEnabled()

    /**
     * The voice option is offered only while the input is blank and file sharing is enabled.
     */
    private fun canRecordVoice(): Boolean =
        canShareFiles() && isInputBlank() && LiveChatUtil.isVoiceMessageEnabled()

    companion object {

        private fun showHandOffToast(fragment: ChatFragment, visitorId: String, speechCount: Int) {
            fragment.lifecycleScope.launch {
                handOffToast(speechCount, fragment)
            }
        }

        private fun onAlertDismiss(fragment: ChatFragment, dialog: DialogInterface) {
            // Dismissal is forwarded as request code 302 with result code 0 (RESULT_CANCELED) and
            // no data intent.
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
    }

    override fun showConversationFragment() {

        val chatDetailFragment: Fragment = ChatDetailFragment()

        val args = Bundle()
        // chid is null when there is no current chat.
        args.putString("chid", chat?.chid)
        chatDetailFragment.arguments = args

        // When detached, nothing is shown. The detail fragment is added on top rather than
        // replacing this one, so back returns here.
        if (activity != null) {
            val fragmentManager = activity?.supportFragmentManager

            val transaction = fragmentManager?.beginTransaction()

            transaction?.add(R.id.fragment_container, chatDetailFragment, ChatDetailFragment::class.java.name)
                ?.addToBackStack(ChatDetailFragment::class.java.name)?.commit()
        }
    }

    // ── Department / queue ──────────────────────────────────────────────────

    override fun onDepartmentSelected(department: Department, chatId: String) {
        // Returning here leaves chat unchanged and starts no thread or queue update.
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
        AppCoroutineScope.scope.launch {
            // Only the first qualifying message is marked: one sent by someone other than the
            // visitor, not yet read, not a system message, with an id containing an underscore.
            // This runs on the app-wide scope, so it is not cancelled with the fragment.
            val messageToMarkAsRead = getChatViewModel().messages.value?.firstOrNull { adapterMessage ->
                adapterMessage != null &&
                    adapterMessage.senderId != LiveChatUtil.getAnnonID() &&
                    adapterMessage.isRead != true &&
                    adapterMessage.isSystem != true &&
                    adapterMessage.messageId?.contains("_") == true
            }
            // The read receipt is sent only when a matching message exists and the chat has status
            // 2, a visitor id and an online visitor. Otherwise the lookup above has no effect.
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

                // With no activity this cast throws. The outer catch logs it and no preview is
                // shown.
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
                // The typeface span covers the whole title. Each branch below rebuilds the title
                // with its own string.
                string.setSpan(span, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = string

                // Captured once so the image loader and the later shareFile call receive the same
                // time value.
                messageTime = LiveChatManager.elapsedTime
                // A null type takes the generic file branch.
                if (type?.contains("image") == true) {
                    val typeface1 = ChatPreferences.getTypeface()
                    val span = TypefaceSpan(typeface1)
                    var string = SpannableString(tv.context.getString(R.string.share_image_title))
                    string.setSpan(span, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv.text = string
                    // Decoding runs off the main thread. file and bmp are set there and read back
                    // on the main thread once withContext returns. For non-image types, file stays
                    // null.
                    withContext(Dispatchers.IO) {
                        val (loadedFile, loadedDrawable) = shareImageLoader(inputStream, path, messageTime)
                        file = loadedFile
                        bmp = loadedDrawable
                    }
                    // A failed decode leaves the preview with its layout's default image.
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

                // The overlay covers the full stored screen size. NOT_FOCUSABLE keeps key input
                // with the activity. NOT_TOUCH_MODAL passes touches outside the overlay to windows
                // behind it.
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

                // If no WindowManager is available, the overlay is never added and neither button
                // can be reached.
                val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                windowManager?.addView(rootView, windowLayoutParams)

                imageCloseV.setOnClickListener {
                    if (windowManager != null) {
                        windowManager.removeViewImmediate(rootView)
                    }
                }

                // The overlay is removed before sharing starts. Any exception from starting the
                // share is logged and swallowed.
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
     * Work runs on the IO dispatcher in lifecycleScope, so it is cancelled when the fragment's
     * lifecycle is destroyed.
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

}
