package com.zoho.livechat.android.modules.messages.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import ce.SendQuestionThread
import cf.DialogBuilders
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatStore
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ToastUtil
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import dh.BaseFragment
import eh.ActionListener
import eh.AttachmentListener
import eh.BackPressListener
import eh.ChatStateListener
import eh.KeyboardListener
import eh.MessageActionListener
import app.countrycodes.AttachmentHelper
import app.countrycodes.ChatSession
import app.countrycodes.ContextColorUtils
import app.countrycodes.PermissionUtils
import hh.fromJsonSafely
import hh.isNotNull
import hh.isNull
import rg.ChatMessage
import chat.messages.createMessage
import yg.BannerViewHolder
import yg.ChatViewHolder

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener,
    KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener, ChatStateListener,
    BackPressListener {
    private lateinit var chatViewHolder: ChatViewHolder
    private lateinit var layoutManager: LinearLayoutManager
    private var mode = 0
    private var attachmentHelper: AttachmentHelper? = null
    private var isFirstLoad = false
    private var chat: SalesIQChat? = null
    private var mainHandler: Handler? = null
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var chatReceiver: Lazy<*>
    private var attachmentHolder: BannerViewHolder? = null
    private var toolbar: Toolbar? = null
    private var bannerNameOnly = false
    private var actionBar: ActionBar? = null
    private var draftText: String = ""
    private lateinit var broadcastReceiver: BroadcastReceiver
    private var lastMessageTime: Long? = null

    companion object

    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            // The message content is ignored; every message posted to this handler triggers a
            // refresh on the main thread.
            handleRefresh(this@ChatFragment)
        }

    }

    private fun sendFormAnswer(question: String, addMessage: Boolean, timeStamp: Long?) {
        // One timestamp serves both the local message and the request thread, so the sent question
        // can be matched to the message shown as Sending.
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

    private fun sendMessageByStatus(message: String) {
        // This flag only ever goes from false to true here; nothing in this method resets it.
        if (!isFirstLoad) {
            isFirstLoad = true
        }
        // The saved draft is cleared before any branch runs, so it is gone even for statuses that
        // match no branch.
        draftText = ""
        when {
            chat == null -> {
                startChatWithQuestion(message)
                updateQueueLayout()
                updateInputState()
            }
            chat?.status == 2 -> {
                // The masking dialog appears only when masking is enabled and the text contains a
                // card number. The positive button sends the masked text, the negative one the
                // text as typed.
                if (LiveChatUtil.creditCardMaskEnabled() && LiveChatUtil.hasCreditCardNumberOccurence(message)) {
                    val activity = activity
                    val maskCardDialogBuilder = activity?.let { DialogBuilders.createAlertDialogBuilder(it) }
                    maskCardDialogBuilder?.setMessage(R.string.mask_credit_card_message)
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
                if (LiveChatUtil.isFormContextStarted()) {
                    loadBotResponse(message, true)
                } else {
                    // The question is saved on the chat and synced before the message is built, so
                    // the stored conversation holds it even if sending stalls.
                    chat?.draft = ""
                    chat?.question = message
                    ChatStore.syncConversation(chat)

                    chatViewHolder.msgEditText.setText("")

                    val timeInMillis = LiveChatManager.getElapsedTime()
                    // The same elapsed time fills every time field of the new message.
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

                    // A chat whose chid is still a temporary placeholder has not been started on
                    // the server, so it goes through GDPR confirmation before starting instead of
                    // being sent straight to the conversation.
                    if (chat?.chid.equals("temp_chid", true) || chat?.chid.equals("trigger_temp_chid", true)) {
                        confirmGdprAndStart(chat, chatMessage, true)
                    } else {
                        updateChatConversation(chat, chatMessage)
                    }
                }
            }
            chat?.status == 4 || chat?.status == 3 -> {
                // Reopen the chat with this message
                actionBar?.setTitle(R.string.chat_reopen_title)
                chat?.draft = ""
                chat?.attenderName = ""
                chat?.attenderEmail = ""
                chat?.attenderid = ""
                chat?.attenderImgkey = ""
                chatViewHolder.msgEditText.setText("")
                // The time returned for the reopen message becomes both the chat's last message
                // time and the timestamp sent with the question, so the local record and the
                // request carry the same value.
                val messageTime = sendReopenMessage(message)
                chat?.lastmsgtime = messageTime
                // Status is set to 1 and stored before the refresh broadcast, so receivers reading
                // the stored chat see it as reopened, with the old attender details already
                // cleared.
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

    private fun updateChatConversation(chat: SalesIQChat?, chatMessage: ChatMessage) {
        // Nothing is sent unless both chid and visitorid are present; the non-null assertions
        // below depend on this check.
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

    private fun onMaskedMessageConfirmed(fragment: ChatFragment, message: String, dialog: DialogInterface, which: Int) {
        fragment.chatViewHolder.msgEditText.setText("")
        fragment.sendCardMessage(LiveChatUtil.getMaskedMessage(message), null)
    }

    private fun sendCardMessage(data: String?, actionData: ChatMessage.MessageActionData?) {
        if (data.isNotNull()) {
            if (chatViewHolder.recyclerView.isNotNull()) {
                chatViewHolder.recyclerView.scrollToPosition(0)
            }
            val timeInSecs = LiveChatManager.getElapsedTime()
            // Action data, when present, is serialized to JSON and stored as a string under
            // "card_data" before being parsed into message content. With no action data the
            // content stays null.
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
            // The chat's last message time moves forward even if no message could be created.
            chat?.lastmsgtime = timeInSecs
            if (chatMessage.isNotNull()) {
                updateChatConversation(chat, chatMessage)
            }
        }
    }

    private fun onCameraPermissionResult(fragment: ChatFragment, isGranted: Boolean) {
        if (isGranted) {
            fragment.takePicture()
        } else {
            // A false rationale after a denial means the system will not prompt again, so the user
            // is sent to settings instead of being shown a toast.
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

    private fun onUnmaskedMessageConfirmed(fragment: ChatFragment, message: String, dialog: DialogInterface, which: Int) {
        fragment.chatViewHolder.msgEditText.setText("")
        fragment.sendCardMessage(message, null)
    }

    private fun shouldEnableAttachButton(): Boolean {
        var attachmentEnabled = false
        if (ChatPreferences.isFileSharingEnabled()) {
            // An active conversation allows attachments whatever the chat status. Without one, a
            // chat must exist and must not be in status 7, 6, 3 or 4.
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
                // With no visitor id while a form is running there is nowhere to attach to yet.
                // Only the exact "temp_chid" placeholder is blocked here, not "trigger_temp_chid".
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
                        // A message flagged as input-restricted blocks attachments even when every
                        // other check passes.
                        if (latestMessage != null && latestMessage.isInputRestricted == true) {
                            return false
                        }
                    }
                }
            }
            attachmentEnabled = canAttach
        }
        // Always false when file sharing is disabled.
        return attachmentEnabled
    }

    private fun tintDialogButtons(dialog: AlertDialog, fragment: ChatFragment, it: DialogInterface?) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            ContextColorUtils.getAccentColor(fragment.activity)
        )
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ContextColorUtils.getAccentColor(fragment.activity)
        )
    }

    private fun updateAttachButtonState() {
        if (isAttachmentAllowed()) {
            // When attachments are allowed the slot is 50dp wide. When they are not, its width is
            // 0 so it takes no space.
            chatViewHolder.attachmentButtonLayout.layoutParams.width =
                ChatPreferences.dpToPx(50f)

            val isEnabled = shouldEnableAttachButton()

            if (isEnabled) {
                chatViewHolder.attachmentButtonLayout.setOnClickListener(this)
                LiveChatUtil.applySelectableItemBackground(chatViewHolder.attachmentButtonLayout)
                chatViewHolder.attachmentButtonIcon.alpha = 1.0f
            } else {
                // Turning the button off takes away the listener, clickability and ripple
                // background together, and dims the icon to 0.38 alpha; setting only one of these
                // would leave it partly active.
                chatViewHolder.attachmentButtonLayout.setOnClickListener(null)
                chatViewHolder.attachmentButtonLayout.setClickable(false)
                chatViewHolder.attachmentButtonLayout.setBackgroundResource(0)
                chatViewHolder.attachmentButtonIcon.alpha = 0.38f
            }

            // The tint needs a context, so it is skipped while the fragment is detached.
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
}
