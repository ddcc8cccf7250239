package com.zoho.livechat.android.modules.messages.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countrycodes.AttachmentHelper
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import entities.ChatMessage
import fragments.BaseFragment
import extensions.NullUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import requests.TypingStatusRequest
import requests.VisitorStatusRequest
import viewholders.ChatBannerViewHolder
import viewholders.ChatHeaderViewHolder
import viewholders.ChatViewHolder

class ChatFragment :
    BaseFragment(),
    View.OnClickListener,
    TextWatcher,
    ActionListener,
    KeyboardListener,
    View.OnTouchListener,
    MessageActionListener,
    AttachmentListener,
    ChatStateListener,
    BackPressListener {
    private var actionBar: ActionBar? = null
    private var conversationId: String? = null
    private var salesIQChat: SalesIQChat? = null
    lateinit var chatViewModel: ChatViewModel
    private var mainHandler: Handler? = null
    private var pendingMessage: String? = null
    private var alertDialog: AlertDialog? = null
    private var toolbar: Toolbar? = null
    private var isSending: Boolean = false
    private var attachmentHelper: AttachmentHelper? = null
    private var fileUri: Uri? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var headerViewHolder: ChatHeaderViewHolder? = null
    private var bannerViewHolder: ChatBannerViewHolder? = null
    private var scrollListener: ScrollListener? = null
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The grant result is ignored.
     */
    private val activityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onMessageAction(message: ChatMessage, actionId: Int) {
        showMessageOptionsSheet(message)
    }

    override fun confirmDelete(
        chatId: String,
        messageId: String,
    ) {
        // The dialog is shown only when deletion succeeds; failures are silent here.
        chatViewModel.deleteMessage(chatId, messageId) { success ->
            if (success) {
                showAlertDialog()
            }
        }
    }

    /**
     * Recomputed on every scroll callback, so the load check below always sees the latest layout
     * values.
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

            itemCount = layoutManager?.x0() ?: 0
            visibleCount = layoutManager?.i0() ?: 0
            firstVisiblePosition = layoutManager?.C2() ?: 0

            // Picks the message with the greatest time. Its time becomes timeBelow for the next
            // page, and a sequenceId of exactly 0 or 1 blocks the paginated branch below.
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
                // Status 7 is the same value passed on as isQueued, so a queued chat can page
                // without a visitor id.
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
        override fun handleMessage(msg: Message) {
            // Keeps polling every 3000 ms until a chat exists, so typing tracking starts without
            // another trigger.
            if (salesIQChat == null) {
                sendEmptyMessageDelayed(0, 3000)
                return
            }

            // Trimming with <= ' ' also strips control characters, not just spaces.
            val trimmed = chatViewHolder.input.text.toString().trim { it <= ' ' }

            // Compared ignoring case, so a change only in letter case sends no typing update.
            if (!pendingSearchQuery.equals(trimmed, true)) {
                TypingStatusRequest(salesIQChat?.visitorid, trimmed, LiveChatUtil.getSID(), salesIQChat?.chid).execute()
                setPendingSearchQuery(trimmed)
            }

            sendEmptyMessageDelayed(0, 3000)
        }
    }

    private inner class TimerHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (queueSeconds <= maxSeconds && isQueueRunning()) {
                // UTC stops the device offset from shifting the elapsed time. The pattern has no
                // hour field, so minutes wrap after an hour; 75,430 ms elapsed shows as
                // "1:15.430".
                val tz = TimeZone.getTimeZone("UTC")
                val df =
                    SimpleDateFormat("m:ss.SS", Locale.getDefault()).apply {
                        timeZone = tz
                    }
                chatViewHolder.timerView.text = df.format(Date(System.currentTimeMillis() - queueStart))
                setPageSize(queueSeconds + 1)
                // Reschedules every 100 ms only while the queue runs and queueSeconds <=
                // maxSeconds. Otherwise the loop stops until a new message is sent.
                timerHandler?.sendEmptyMessageDelayed(0, 100)
            }
            // At exactly maxSeconds, both this block and the update above run in the same tick.
            if (queueSeconds >= maxSeconds) {
                try {
                    // Simulates releasing the button at (0,0) once the limit is reached, so its
                    // touch handling runs as if the user let go.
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

    companion object

    fun initChatView() {
        lifecycleScope.launch {
            // A null chatId ends this coroutine with an exception before any lookup.
            val chid = chatId ?: throw Exception("Chat id is empty")
            if (NullUtil.isEmpty(pendingChatId) || NullUtil.isEmpty(salesIQChat)) {
                salesIQChat =
                    withContext(Dispatchers.IO) {
                        // In revamp mode the view model's matching chat wins; the waiting queue is
                        // the fallback.
                        if (LiveChatUtil.isLiveChatRevamp) {
                            chatViewModel.getChat(null, null, chid).firstOrNull {
                                it?.chid == chid
                            } ?: waitingChatQueue.getWaitingChat(chid)
                        } else {
                            waitingChatQueue.getWaitingChat(chid)
                        }
                    }
                // pendingChatId is set only when a chat was found, so the next call repeats the
                // lookup otherwise.
                if (NullUtil.isNotEmpty(salesIQChat)) {
                    pendingChatId = salesIQChat?.convID
                }
            }
            // Runs after the chat lookup, so both calls see the resolved salesIQChat.
            awaitChatData()
            triggerDoOnResume()
        }
    }

    private fun openFilePicker() {
        lifecycleScope.launch {
            try {
                val intent =
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        type = "*/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }

                withContext(Dispatchers.IO) {
                    startActivity(intent)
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

    override fun notifyVisitorStatus() {
        VisitorStatusRequest(salesIQChat?.visitorid, true).execute()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // handleActivityResult runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            handleActivityResult(requestCode, resultCode, data)
        }
    }

    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        /**
         * Every message triggers a refresh, whatever its what or arguments.
         */
        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }
}
