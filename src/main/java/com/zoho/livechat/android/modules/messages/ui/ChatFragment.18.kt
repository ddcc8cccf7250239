package com.zoho.livechat.android.modules.messages.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import dh.BaseFragment
import eh.ActionListener
import eh.AttachmentListener
import eh.BackPressListener
import eh.ChatStateListener
import eh.KeyboardListener
import eh.MessageActionListener
import app.countrycodes.ChatCache
import app.countrycodes.DepartmentLookup
import app.countrycodes.FileHelper
import hh.isNotNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rg.ChatMessage
import yg.ChatAdapter
import yg.ChatViewHolder

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener, KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener, ChatStateListener, BackPressListener {

    private var attachmentUri: Uri? = null
    private var tickCount = 0
    private var storedText: String? = null
    private var storedExtraText: String? = null
    private var pendingJob: Job? = null
    private var isBusy = false
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var pendingTimestamp: Long? = null
    private var isActionPending = false
    private var salesIQChat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var chatAdapter: ChatAdapter? = null
    private var typedText = ""
    private val gson: Gson by lazy { Gson() }
    private lateinit var receiver: BroadcastReceiver

    /**
     * Every message posted here, whatever its contents, triggers a refresh on the main thread.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }

    /**
     * Integer division drops the remainder, so 37 ticks gives 3 and 9 ticks gives 0.
     */
    private fun getScaledTickCount(): Int = tickCount / 10

    /**
     * The UI is built and refreshed before the chat preferences and timers are updated.
     */
    private fun doOnResume() {
        lifecycleScope.launch {
            initChatUi()

            handleRefresh()

            ChatPreferences.setChatActive(true)
            ChatPreferences.setChatVisible(false)
            ChatPreferences.getSessionState()?.setVisible(true)

            // Status 4 leaves the current-chat preference untouched. Without a chat object, the
            // placeholder id "temp_chid" is recorded.
            if (!(salesIQChat != null && salesIQChat?.status == 4)) {
                ChatPreferences.setCurrentChat(true, if (salesIQChat.isNotNull()) salesIQChat?.chid else "temp_chid")
            }

            // The preferences above are written even when there is no chat. Everything below needs
            // one.
            salesIQChat ?: return@launch
            hideChatActions()

            // Resuming runs on the IO dispatcher and is skipped for status 4.
            if (salesIQChat?.status != 4) {
                withContext(Dispatchers.IO) { resumeChat() }
            }

            if (salesIQChat?.status == 2) {
                startChatTimer(salesIQChat!!.timerStartTime, salesIQChat!!.timerEndTime)
            }

            // The queue end is the queue position times the chat's queueEndTime. For example,
            // position 3 with queueEndTime 60 gives 180.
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

            // The draft is only restored when it is non-empty, so an empty draft never clears
            // typed text.
            if (salesIQChat?.draft.isNotNull() && salesIQChat!!.draft.length > 0) {
                setMessageText(chatViewHolder.msgEditText, salesIQChat?.draft)
            }

            updateQueueLayout()
        }
    }

    private fun startNewConversation(chat: SalesIQChat, message: ChatMessage?, shouldAddMessage: Boolean) {
        lifecycleScope.launch {
            // The input box is cleared before the chat is added or started.
            chatViewHolder.msgEditText.setText("")
            if (chat.isNotNull()) {
                var currentMessage = message
                // The message is only added when it is requested and non-null.
                if (shouldAddMessage && currentMessage != null) {
                    getChatViewModel().addMessage(currentMessage)
                }
                val department = DepartmentLookup.getDepartment(chat.deptid)

                // With no message given, this falls back to the first stored message for this
                // chid.
                currentMessage = currentMessage ?: getChatViewModel().getFirstMessage(null, chat.chid)
                // When the department is unavailable and a waiting time is configured, the chat
                // waits to start instead of being initiated now.
                if (department.isNotNull() && !department.isAvailable && LiveChatUtil.getEmbedWaitingTime() > 0) {
                    LiveChatUtil.setFormContextCompleted()
                    waitForChatStart(chat.chid)
                } else if (currentMessage.isNotNull()) {
                    if (chat.deptid != null) {
                        val result = getChatViewModel().initiateChat(null, chat.chid)
                        // A null result does not count as a failure, so the session still starts.
                        if (result?.status != ChatMessage.MessageStatus.Failure) {
                            LiveChatUtil.setFormContextCompleted()
                            startChatSession(chat)
                        }
                    } else {
                        if (ChatCache.getDepartments().isNotNull()) {
                            // True only when the chid equals "trigger_temp_chid", ignoring case.
                            showDepartmentSelection("trigger_temp_chid".equals(chat.chid, true))
                        } else {
                            if (LiveChatUtil.isFormEnabled()) {
                                // If departments are still absent after the sync, nothing more
                                // happens.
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

    private fun takePicture() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val file = FileHelper.getFile("photo_" + LiveChatManager.getElapsedTime() + ".jpg")
                // Any earlier file with this name is replaced, so the capture is written to a new
                // empty file.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    // With no context attached, the uri is null.
                    context?.let { FileProvider.getUriForFile(it, "${this@ChatFragment.context?.packageName}.siqfileprovider", file) }
                } else {
                    file.toUri()
                }
                // The capture target is stored in ChatCache before the camera starts, and the
                // result is requested with code 1.
                ChatCache.cameraImageUri = uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                activity?.startActivityForResult(intent, 1)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    activity,
                    R.string.no_camera_app_found,
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: SecurityException) {
                // The dialog is only shown when camera permission is missing. Any other
                // SecurityException is dropped.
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
    /**
     * Reports request 305 as a cancelled result (resultCode 0) with no data.
     */
    private val cancelFilePickOnDismiss: (DialogInterface) -> Unit = { onActivityResult(305, 0, null) }

    /**
     * Puts the given text back into the input box when the dialog closes.
     */
    private fun restoreMessageOnDismiss(message: String): (DialogInterface) -> Unit = {
        setMessageText(chatViewHolder.msgEditText, message)
    }

    /**
     * These callbacks use nothing from the fragment, so they are shared across instances.
     */
    companion object {
        private val dismissDialog: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }
        /**
         * Does nothing when there is no application manager.
         */
        private val notifyApplicationManager: () -> Unit = { ZohoLiveChat.getApplicationManager()?.notifyListeners() }
        private val dismissInfoDialog: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }
        private val ignoreDialogDismiss: (DialogInterface) -> Unit = { }
        private val ignoreDialogCancel: (DialogInterface) -> Unit = { }
        private val openCompanyWebsite: (View) -> Unit = { LiveChatUtil.openUrl("https://www.sdk.example/") }
        private val openCompanyWebsiteFromView: (View) -> Unit = { LiveChatUtil.openUrl("https://www.sdk.example/") }
        private val dismissAlert: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }
        private val ignoreScanResult: (String, Uri) -> Unit = { _, _ -> }
    }
}
