package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatStore
import com.zoho.livechat.android.utils.LiveChatUtil
import base.BaseFragment
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import dialogs.DialogBuilders
import extensions.NullUtil
import formatting.HtmlParser
import app.countrycodes.ContextColorUtils
import helpers.RequestLogHelper
import app.countrycodes.SizeFormatter
import holders.ChatViewHolder
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import messages.ChatMessage
import requests.MessageSender
import ui.AttachmentPreviewFragment
import ui.MessageFactory
import uploads.PendingUpload
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chat screen fragment. It sends text, skip, card and file messages, opens attachment previews,
 * sets the toolbar title from the chat state, and listens for input, keyboard and chat-state
 * callbacks.
 */
internal class ChatFragment : BaseFragment() , View.OnClickListener, TextWatcher,
    ActionListener, KeyboardListener, View.OnTouchListener, MessageActionListener,
            AttachmentListener, ChatStateListener, BackPressListener {

    private lateinit var chatViewHolder: ChatViewHolder
    private var salesIQChat: SalesIQChat? = null
    lateinit var chatViewModel: ChatViewModel

    private lateinit var toolbar: Toolbar
    private var actionBar: ActionBar? = null

    private lateinit var slideInAnimation : Lazy<Animation>
    private lateinit var slideOutAnimation : Lazy<Animation>

    companion object

    override fun onMessageAction(
        message: String,
        extra: ChatMessage.MessageExtra?,
        options: Any?,
        panelType: String?
    ) {
        // Action data is built only when at least one of extra, options or panelType is valid.
        // Otherwise null is passed on.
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
            // Only status 2 and status 6 act here. Any other status leaves the message unsent.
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

                    // With no policy URL, the bare consent text is shown with no link appended.
                    if (TextUtils.isEmpty(policyUrl)) {
                        consent?.text = consent_text
                    } else {
                        val spannableString =
                            SpannableString(consent_text + " " + preference_link_visitor)
                        // The link span starts at consent_text.length + 1 so the joining space is
                        // not clickable. With a 20-char consent text and a 10-char link, the span
                        // covers 21..31.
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
                    // Cancelling puts the typed message back into the input so it is not lost.
                    // Decline only dismisses the dialog.
                    builder?.setOnCancelListener {
                        chatViewHolder.messageInput.text = Editable.Factory.getInstance().newEditable(message)
                        it.dismiss()
                    }
                    // Accepting sends the question and then refreshes the queue layout, the same
                    // as the path without a consent requirement.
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
                        // AlertDialog.getButton returns null until the dialog is shown, so the
                        // button colours are applied in the show listener.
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

    override fun openAttachment(imageView: ImageView, message: ChatMessage) {
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.messageInput)
            val attachmentFragment = AttachmentPreviewFragment()
            val bundle = Bundle()
            bundle.putString("chat_id", salesIQChat?.chid)
            bundle.putString("message_id", message.id)
            bundle.putLong("time", message.time)
            // Messages whose text contains "$" show the sender display name string. Others show
            // their HTML-unescaped, parsed content.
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
                // The preview is added rather than replaced and put on the back stack, so Back
                // removes it and returns to this chat.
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
            // If the local message could not be created, nothing is shown, and no sender is
            // started further down.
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
                        isPostQueueSet.toString(),
                        id
                    )
                }
            sender?.setListener(this)
            sender?.start()
        } else {
            Toast.makeText(context, R.string.livechat_no_network, Toast.LENGTH_SHORT).show()
        }
    }

    override fun sendSkip() {
        if(ChatPreferences.isOnline()) {
            if (NullUtil.isValid(chatViewHolder.messageInput)) {
                LiveChatUtil.hideKeyboard(chatViewHolder.messageInput)
            }
            val skip = "-"
            // The draft is cleared and the chat's last message time updated and stored before the
            // skip message is added.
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
                // The extras mark this send as a skip, with the same "-" value as the message
                // text.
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

    fun refreshOptionsMenu() {
        // Branch order decides the title: status 3 or 4 first, then the form, then waiting, then
        // attender name, then the configured title, then the default.
        if (salesIQChat?.status == 3 || salesIQChat?.status == 4) {
            val question = HtmlParser.getInstance()
                .parse(LiveChatUtil.unescapeHtml(salesIQChat?.question))
            // A non-empty visitid prefixes the question. For example, visitid "42" and question
            // "Hi" give "#42 | Hi".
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

    fun uploadPendingFile() {
        try {
            if (PendingUpload.isPending && NullUtil.isValid(PendingUpload.file)) {
                // The flag is cleared before sending, so an exception further on leaves the upload
                // not pending and it is not retried.
                PendingUpload.isPending = false
                val displayName = PendingUpload.file.name
                val nwfile = SizeFormatter.createFile(PendingUpload.file, displayName)
                val size = nwfile.length()
                // The MIME type is always "image/jpg", and the file's own name is used as the
                // display name.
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

    override fun onRequestLog() {
        runCatching {
            // Logs are read on the IO dispatcher and the dialog is built on Main.immediate. Both
            // happen only for chats with status 2.
            lifecycleScope.launch(Dispatchers.IO) {
                if (NullUtil.isValid(salesIQChat)) {
                    if (salesIQChat?.status == 2) {
                        val requests = RequestLogHelper.getRequestLogs()
                        withContext(Dispatchers.Main.immediate) { RequestLogDialogCoroutine(this@ChatFragment, requests) }
                    }
                }
            }
        }.onFailure {
            LiveChatUtil.log(it)
        }
    }

    override fun loadMore(message: ChatMessage) {
        // Loading more needs a valid visitorid, unless the chat has status 7.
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

    /**
     * Runs on the main looper. Every message, whatever its contents, triggers handleRefresh.
     */
    private inner class MainThreadHandler :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            (this@ChatFragment).handleRefresh()
        }
    }
}
