package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ToastUtil
import com.zoho.salesiqembed.ZohoSalesIQ
import ah.OptionsDialogAdapter
import be.ChatSession
import be.ChatUser
import be.ChatVisitor
import ce.ConnectionManager
import cf.DialogBuilders
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import dh.BaseFragment
import ee.ChatViewState
import ee.ErrorCode
import eh.ActionListener
import eh.AttachmentListener
import eh.BackPressListener
import eh.ChatStateListener
import eh.KeyboardListener
import eh.MessageActionListener
import app.countrycodes.ChatHelper
import app.countrycodes.ContextColorUtils
import app.countrycodes.PermissionUtil
import hh.isNotNull
import rg.ConversationMessage
import chat.messages.ConversationUtils
import yg.ChatViewHolder
import yg.FooterViewHolder

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener,
    KeyboardListener, View.OnTouchListener, MessageActionListener, AttachmentListener,
    ChatStateListener, BackPressListener {

    companion object {
        private var cachedValue: Int? = null
    }

    private var stateFlag = false
    private var optionsDialog: AlertDialog? = null
    private var savedText: String? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var footerViewHolder: FooterViewHolder? = null
    private var secondaryStateFlag = false
    private val lazyDelegate: Lazy<*>

    /**
     * Every message, whatever its what, ends in handleRefresh; binding to the main looper keeps
     * the refresh on the UI thread.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }

    /**
     * Only INVALID_CONVERSATION_ID leads to a dialog. Any other code leaves message and buttonText
     * empty, so the check below shows nothing.
     */
    private fun onConversationError(errorCode: Int) {
        val invalidConversationCode = ErrorCode.INVALID_CONVERSATION_ID.code
        var message = ""
        val buttonText: String
        if (errorCode == invalidConversationCode) {
            message = getString(R.string.mobilisten_conversation_deleted)
            buttonText = getString(R.string.mobilisten_common_okay)
            // Status 4 is one of the values showMessageOptionsSheet checks to hide the retry
            // action.
            chat?.status = 4
        } else {
            buttonText = ""
        }
        if (message.isNotEmpty() && buttonText.isNotEmpty()) {
            // The view is null once the fragment's view is destroyed, so hiding the keyboard is
            // skipped then, but the dialog still goes ahead.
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

    private fun sendProactiveQuestion(chat: SalesIQChat?) {
        chat ?: return
        val deptId: String? = chat.deptid

        // A chat without a department sends nothing and reports nothing.
        if (deptId == null) return

        val preferences = ChatPreferences.getSharedPreferences()
        // A missing key yields ""; the value is null if the preferences themselves are null.
        val questionTime = preferences?.getString("proactive_question_time", "")
        val chatSession = ChatSession(chat.question, questionTime, chat.chid, chat.convID)

        // When connected, the session starts at once. Otherwise the chat thread is started and the
        // session is handed to LiveChatManager instead of being started here.
        if (ConnectionManager.connectionState() == ConnectionManager.ConnectionState.CONNECTED) {
            chatSession.start()
        } else {
            LiveChatManager.startChatThread()
            LiveChatManager.setChatSession(chatSession)
        }
    }

    private fun reopenChat(chid: String) {
        val salesIQChat = LiveChatUtil.getChat(chid)

        // A missing chat, a missing deptid or status 7 all end in an "onInvalidOperation"
        // broadcast and a toast, with no reopen. The deptid!! below relies on this check.
        if (!salesIQChat.isNotNull() || !salesIQChat.deptid.isNotNull() || salesIQChat.status == 7) {
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "onInvalidOperation")
            // If there is no application manager or application, the broadcast is skipped but the
            // toast still shows.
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

    private fun onRecordAudioPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            // Once access is refused, a true rationale means the user can still be asked again, so
            // a toast is enough. A false one means the system will not ask again, so the user is
            // sent to settings.
            if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                val message = resources.getString(R.string.mobilisten_permission_microphone_denied)
                ToastUtil.showToast(message, 0)
            } else {
                PermissionUtil.showSettingsDialog(activity, 305, resources.getString(R.string.mobilisten_permission_microphone_settings))
            }
        }
    }

    internal fun showFileSizeLimitDialog(listener: DialogInterface.OnClickListener) {
        // Nothing is shown while the fragment is detached.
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
        // Options are told apart by their icon resource, so changing an icon changes which action
        // runs. The dialog is dismissed after every branch, including an unmatched icon.
        if (option.iconResId == R.drawable.ic_close_chat) {
            // The first close tap sets isCloseRequested and closes the view. A later tap while the
            // flag is still set releases the application manager instead.
            if (ChatViewState.isCloseRequested) {
                ZohoLiveChat.getApplicationManager()?.release()
            } else {
                ChatViewState.isCloseRequested = true
                ConversationUtils.handleChatViewClose(chat?.chid)
                // requireActivity throws when detached, so the resume call and the listener run
                // only while attached.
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

    private fun showFormAlertDialog() {
        val message = getString(R.string.livechat_messages_form_alert_message)
        val builder = activity?.let { DialogBuilders.getDialogBuilder(it) }
        builder?.setMessage(message)
        // OK dismisses the dialog and then triggers a back press, leaving the screen.
        builder?.setPositiveButton(R.string.livechat_common_ok) { dialog, which ->
            dialog.dismiss()
            activity?.onBackPressed()
        }
        val dialog = builder?.create()
        // Dialog buttons exist only once the dialog is shown, so they are styled in the show
        // listener.
        dialog?.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextColorUtils.getAttributeColor(context, R.attr.accentColor))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(ChatPreferences.typeface())
        }
        dialog?.show()
        // The message TextView is looked up after show(), once the dialog's content exists.
        dialog?.findViewById<TextView>(android.R.id.message)?.setTypeface(ChatPreferences.typeface())
    }

    private fun showEndChatConfirmation() {
        val endChatMessage = getString(R.string.livechat_messages_endchat_confirmation)
        val colorSpannable = ForegroundColorSpan(ContextColorUtils.getAttributeColor(context, android.R.attr.textColorPrimary))
        val spannableString = SpannableStringBuilder(endChatMessage)
        // The span runs from 0 to the full length, so the whole message takes the primary text
        // color.
        spannableString.setSpan(colorSpannable, 0, endChatMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val endChatDialog = activity?.let { DialogBuilders.getDialogBuilder(it) }
        endChatDialog?.setMessage(spannableString)
        endChatDialog?.setPositiveButton(R.string.livechat_messages_endchat) { dialog, which ->
            if (ChatPreferences.isChatAvailable()) {
                if (chat.isNotNull()) {
                    // If a close was already requested, the application manager is released before
                    // the visitor is updated.
                    if (ChatViewState.isCloseRequested) {
                        ZohoLiveChat.getApplicationManager()?.release()
                    }
                    // Status 2 goes through ChatUser.updateVisitor; every other status goes
                    // through ChatVisitor with false.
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
        // The empty listener still lets the button dismiss the dialog, as AlertDialog buttons do
        // by default.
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

    private fun onEnteredMessageConfirmed(enteredMessage: String, dialog: DialogInterface, which: Int) {
        clearPendingState()
        sendEnteredMessage(enteredMessage)
    }

    private fun onDepartmentConfirmed(department: Department, dialog: DialogInterface, which: Int) {
        clearPendingState()
        selectDepartment(department)
    }

    private fun showMessageOptionsSheet(message: ConversationMessage) {
        val bottomSheetDialog = activity?.let { BottomSheetDialog(it) }
        val contentView = activity?.layoutInflater?.inflate(R.layout.message_option_layout, null)
        val retry = contentView?.findViewById<LinearLayout>(R.id.retry_btn)
        val copyMsg = contentView?.findViewById<LinearLayout>(R.id.copy_msg_btn)
        val deleteMsg = contentView?.findViewById<LinearLayout>(R.id.delete_msg_btn)
        val retryImg = contentView?.findViewById<ImageView>(R.id.retry_img)
        val copyMsgImg = contentView?.findViewById<ImageView>(R.id.copy_msg_img)
        val deleteMsgImg = contentView?.findViewById<ImageView>(R.id.delete_msg_img)
        // Only the dark theme tints the retry and copy icons; the delete icon is red in every
        // theme.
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
            // Retry is hidden for status 3 and 4, the latter set by onConversationError.
            if (chat?.status == 4 || chat?.status == 3) {
                retry?.visibility = View.GONE
            }
        }

        // Question and Text messages offer copy and the text retry path. Every other type hides
        // copy and retries as an attachment.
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
        // Blank input, or input with no address match, gets a toast and no confirmation dialog.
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
            // The show and dismiss listeners are registered before show() so that both fire for
            // this dialog.
            confirmationDialog?.setOnShowListener { onEmailDialogShown(confirmationDialog, it) }
            confirmationDialog?.setOnDismissListener { onEmailDialogDismissed(it) }
            confirmationDialog?.show()
        } else {
            Toast.makeText(context, R.string.livechat_email_invalid, Toast.LENGTH_SHORT).show()
        }
    }
}
