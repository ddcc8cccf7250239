package com.zoho.livechat.android.modules.messages.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.OpenableColumns
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.livechat.android.ColorRes
import com.zoho.livechat.android.StringRes
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ToastUtils
import be.ConversationRequest
import c0.DocFile
import ce.ChatTransferTask
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import dh.BaseFragment
import eh.ActionListener
import eh.AttachmentListener
import eh.BackPressListener
import eh.ChatStateListener
import eh.KeyboardListener
import eh.MessageActionListener
import app.countrycodes.ChatStateHelper
import app.countrycodes.ContextColorUtils
import extensions.NullUtil
import rg.ChatMessage
import yg.ChatViewHolder
import java.io.FileInputStream
import java.io.InputStream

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
    private var selectedUri: Uri? = null
    private var mode = 0
    private var conversationId: String? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var scrollListener: ScrollListener? = null
    private lateinit var attachmentPicker: ActivityResultLauncher<String>
    val chatViewModel: ChatViewModel by viewModels()

    /**
     * Every message posted to this handler triggers a refresh on the main thread, whatever its
     * what or payload.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh(this@ChatFragment)
        }
    }

    /**
     * The branches run in a fixed order: chat status first, then the active form, then the default
     * form. Reordering them changes which retry path a message takes. When offline, only a toast
     * is shown and the sheet stays open.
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
                    // The flag is true only when the chat id equals "trigger_temp_chid", ignoring
                    // case; a null id gives false.
                    chatFragment.sendMessage("trigger_temp_chid".equals(chatFragment.chat?.chid, true))
                } else {
                    val currentChat = chatFragment.chat
                    // Question messages are retried as they are; any other type retries the chat's
                    // last stored message instead.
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
        // The request carries a list holding just this one address.
        stringList.add(emailID)
        ConversationRequest(
            chatFragment.chat?.chid,
            chatFragment.chat?.visitorid,
            stringList
        ) { v, r -> onChatIdAction(chatFragment, v, r) }.start()
    }

    private fun onDialogShowTinted(alertDialog: AlertDialog, chatFragment: ChatFragment, dialogInterface: DialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE; only that button is tinted here.
        alertDialog.getButton(-1).setTextColor(ContextColorUtils.getColorInt(chatFragment.context, ColorRes.dialog_button_color))
    }

    private fun onDialogShow(alertDialog: AlertDialog, chatFragment: ChatFragment, dialogInterface: DialogInterface) {
        val button = alertDialog.getButton(-1)
        val context = chatFragment.context
        val i = ColorRes.dialog_button_color
        button.setTextColor(ContextColorUtils.getColorInt(context, i))
        // -2 is DialogInterface.BUTTON_NEGATIVE, so both buttons get the same colour.
        alertDialog.getButton(-2).setTextColor(ContextColorUtils.getColorInt(chatFragment.context, i))
    }

    private fun openUriStream(uri: Uri?): InputStream? {
        var `in`: InputStream? = null
        try {
            // A null uri turns into the text "null" here and takes the file branch, where the null
            // path throws and ends up caught.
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
     * The local message is added with Sending status before the transfer starts. Its messageId is
     * handed to ChatTransferTask so the result can be matched to it.
     */
    private fun onDepartmentSelected(department: Department) {
        if (ChatPreferences.isNetworkAvailable() && NullUtil.isNotNull(chat)) {
            if (NullUtil.isNotNull(chatViewHolder.containerView)) {
                LiveChatUtil.hideKeyboard(chatViewHolder.containerView)
            }
            // The department is saved on the chat before the transfer so the stored chat already
            // carries the new choice.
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
     * The toast is shown even when there is no activity and nothing was copied. The message text
     * serves as both the clip label and its content.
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
     * Only a Failure message in a chat whose status is not 4 leads to the delete confirmation. The
     * sheet is dismissed in every case, including offline.
     */
    private fun onRetryFailedClick(chatMessage: ChatMessage, chatFragment: ChatFragment, linearLayout: LinearLayout, bottomSheetDialog: BottomSheetDialog?, view: View) {
        if (ChatPreferences.isNetworkAvailable()) {
            if (chatMessage.status == ChatMessage.MessageStatus.Failure && NullUtil.isNotNull(
                    chatFragment.chat
                ) && chatFragment.chat?.status != 4
            ) {
                chatFragment.confirmDelete(chatMessage.chatId, chatMessage.messageId)
            }
        } else {
            Toast.makeText(linearLayout.context, StringRes.network_unavailable, Toast.LENGTH_SHORT).show()
        }
        bottomSheetDialog?.dismiss()
    }

    /**
     * Tries the document's own length first and falls back to the provider's OpenableColumns.SIZE
     * column when the document is missing, virtual or unreadable. Returns -1 when neither source
     * gives a size.
     */
    private fun getFileSize(uri: Uri): Long {
        var documentFile =
            context?.let { it1 -> DocFile.fromUri(it1, uri) }
        // Virtual documents have no byte length of their own, so they go straight to the provider
        // query.
        var fileSize = if (documentFile != null && documentFile.exists() && !documentFile.isVirtual()) documentFile.length() else -1L
        if (fileSize == -1L) {
            val resolver: ContentResolver? = activity?.contentResolver
            val proj = arrayOf(OpenableColumns.SIZE)
            val cursor = if (resolver != null) resolver.query(uri, proj, null, null, null) else null
            if (cursor != null && cursor.moveToFirst()) {
                fileSize = cursor.getLong(cursor.getColumnIndex(proj[0]))
            }
            // The cursor is closed whether or not a row was found; a null resolver or cursor
            // leaves the size at -1.
            cursor?.close()
        }
        return fileSize
    }

    /**
     * A chat without a department id is not loaded; conversationId stays unchanged and a general
     * failure toast is shown.
     */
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

    private fun updateOfflineView() {
        // Status 4 counts as blocked only when conversations are enabled; 2 and 7 always block the
        // offline banner.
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
        // Returns null when chat is null. One time value fills all three timestamps and the
        // formatted time string, so they always agree.
        chat?.let { chat ->
            return rg.ChatMessage.create(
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
}
