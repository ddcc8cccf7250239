package com.zoho.livechat.android.modules.messages.ui

import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.zoho.livechat.android.ColorRes
import com.zoho.livechat.android.DrawableRes
import com.zoho.livechat.android.StringRes
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatStore
import com.zoho.livechat.android.utils.LiveChatUtil
import extensions.NullUtil
import dialogs.DialogBuilders
import app.countrycodes.AttachmentHelper
import app.countrycodes.ContextColorUtils
import helpers.SessionUtils
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import messaging.ChatMessage
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import viewholders.BannerViewHolder
import viewholders.ChatViewHolder
import java.util.UUID

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener,
    KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener, ChatStateListener,
    BackPressListener {

    companion object

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var chatViewHolder: ChatViewHolder
    private var attachmentHolder: BannerViewHolder? = null
    private var messagesAdapter: MessagesAdapter? = null

    private var isSending = false
    private var isFirstLoad = false
    private var bannerNameOnly = false
    private var draftText = ""
    private var conversationId: String? = null

    private var mainHandler: Handler? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var lastMessageTime: Long? = null
    private var chat: SalesIQChat? = null
    private var mode = 0
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null

    private lateinit var broadcastReceiver: BroadcastReceiver
    private lateinit var chatReceiver: Lazy<BroadcastReceiver>

    private var attachmentHelper: AttachmentHelper? = null

    /**
     * Every message posted here triggers handleRefresh() on the main thread, whatever its what or
     * payload, so posting from a worker thread is enough to refresh the UI.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }

    private fun sendMessage(messageInput: String) {
        if (!isFirstLoad) {
            isFirstLoad = true
        }
        draftText = ""
        // With no chat yet, the first message creates a local chat under a random UUID with the
        // placeholder chid "temp_chid"; the real chid is expected to replace it once startChat()
        // succeeds.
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
            // When GDPR consent is required, the new chat is kept only in memory until consent is
            // given; acceptGdprConsent() saves it later. Without that requirement it is saved at
            // once and the field is not assigned here.
            if (!LiveChatUtil.requireChatGDPRConsent()) {
                ChatStore.saveChat(newChat)
            } else {
                chat = newChat
            }
            startChat(newChat, messageInput, null)
            updateQueueLayout()
            updateInputState()
        } else if (chat?.status == 2) {
            // Status 2 asks before sending text that looks like a card number. Positive sends the
            // masked text, negative sends it unchanged, and both clear the input first.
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
                // The dialog's buttons exist only once it is shown, so their colours must be set
                // in the show listener.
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
            chat?.question = message?.question
            // Chats still on a placeholder chid have no server conversation yet, so they must go
            // through consent and start. The input is cleared only in the other branch.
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

    private fun acceptGdprConsent() {
        // apply() writes asynchronously. The chat held back at creation is saved right after the
        // flag is set.
        ChatPreferences.getPreferences()?.edit()?.apply {
            putBoolean("chat_gdpr_consent", true)
            apply()
        }
        chat?.let { ChatStore.saveChat(it) }
    }

    private fun isSendAllowed(): Boolean {
        // Nothing can be sent until GDPR consent is stored, whatever the input holds.
        if (!ChatPreferences.isGdprAccepted()) return false
        if (NullUtil.hasValue(chat)) {
            // The lambda trims every char up to and including the space, so control characters
            // count as empty, like String.trim().
            val text = chatViewHolder.messageInput.text.toString().trim { it <= ' ' }
            val forInput = text.isNotEmpty() && !isAwaitingBotResponse()
            if (forInput) {
                // With an empty message list, any non-blank input may be sent.
                val msg = chatViewModel.chatMessages.value?.firstOrNull() ?: return true
                val anonId = LiveChatUtil.getAnnonID()
                if (!LiveChatUtil.isFormContextStarted() || !NullUtil.hasValue(anonId) || !anonId.equals(
                        msg.visitorId,
                        ignoreCase = true
                    )
                ) {
                    // An unsent first message may be retried when there is no form context, no
                    // anon id, or it belongs to another visitor.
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
                    // The same visitor with an active session must wait more than 30 seconds after
                    // that message. A message at 1000 ms unlocks at server time 31001, not 31000.
                    return (msg.messageTime + 30000 < LiveChatManager.getServerTime())
                }
                return false
            } else {
                // Input may still be blank or a bot reply pending. Status 1 then only needs an
                // anon id and non-blank text, so it can send while a bot reply is pending.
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

    private fun prefillEditText(editText: EditText, text: String) {
        editText.setText(text)
        // Places the cursor after the prefilled text, then re-evaluates the send button.
        editText.setSelection(editText.length())
        updateSendButton(false)
    }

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
                // SRC_ATOP tints only the icon's opaque pixels, keeping its shape.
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
        // Sending is never enabled while visitor info is updating. Otherwise either an active
        // input with the action icon or isSendAllowed() enables it.
        if ((sendIconVisible && inputActive && !isVisitorInfoUpdating) || (sendAllowed && !isVisitorInfoUpdating)) {
            chatViewHolder.sendButton.setOnClickListener(this)
            chatViewHolder.sendButton.setOnTouchListener(this)
            LiveChatUtil.applySelectableItemBackground(chatViewHolder.sendButton)
            chatViewHolder.sendIcon.setAlpha(1.0f)
        } else {
            chatViewHolder.sendButton.setOnClickListener(null)
            chatViewHolder.sendButton.setOnTouchListener(null)
            // Resource 0 removes the ripple background, so the disabled button gives no touch
            // feedback.
            chatViewHolder.sendButton.setBackgroundResource(0)
            chatViewHolder.sendIcon.setAlpha(0.52f)
        }
    }
}
