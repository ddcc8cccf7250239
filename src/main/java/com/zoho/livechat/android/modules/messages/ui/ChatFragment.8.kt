package com.zoho.livechat.android.modules.messages.ui

import adapters.DepartmentAdapter
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatContract
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import conversations.Conversation
import dialogs.DialogBuilders
import app.countrycodes.AttachmentHelper
import app.countrycodes.ContextColorUtils
import helpers.DepartmentUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import livechat.state.ChatPreferences
import extensions.NullUtil
import viewholders.BannerViewHolder
import viewholders.ChatViewHolder

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, ActionListener, KeyboardListener,
	View.OnTouchListener, MessageActionListener, AttachmentListener, ChatStateListener, BackPressListener {

	private lateinit var chatViewHolder: ChatViewHolder
	private var scrollListener: ScrollListener = ScrollListener()
	private var isFirstLoad: Boolean = false
	private var toolbar: Toolbar? = null
	private var actionBar: ActionBar? = null
	private var messagesAdapter: MessagesAdapter? = null
	private var layoutManager: LinearLayoutManager? = null

	private var lastQueueUpdateTime: Long = 0
	private var mainHandler: Handler? = null

	private lateinit var permissionLauncher: ActivityResultLauncher<String>
	private var attachmentHolder: BannerViewHolder? = null
	private var attachmentHelper: AttachmentHelper? = null
	private var chat: SalesIQChat? = null

	/**
	 * This overrides the false initializer, so every new fragment starts in first-load state.
	 */
	init {
		isFirstLoad = true
	}

	private suspend fun initializeRecyclerView(currentChatId: String?, groupId: String?) {
		// With reverseLayout set to true, adapter position 0 sits at the bottom, matching the
		// Bottom fetch position below.
		layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
		messagesAdapter = MessagesAdapter(
			emptyList(),
			chat,
			layoutManager!!.O2(),
			this
		).also { it.setListener(this) }

		chatViewHolder.recyclerView.apply {
			layoutManager = this@ChatFragment.layoutManager
			adapter = messagesAdapter
			l(scrollListener)
		}

		// Load the chat and request its messages on the IO dispatcher
		withContext(Dispatchers.IO) {
			chat =
				if (NullUtil.isValid(currentChatId)) LiveChatUtil.getChatFromConvID(currentChatId) else LiveChatUtil.getChat(
					groupId
				)
			// The fetch is skipped unless the visitor id is valid or the status is 7. A null chat
			// also returns here, so the chat!! below cannot throw.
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

		// This runs after the IO block, back on the caller's dispatcher. It runs even when the
		// fetch was skipped, as long as a chat was found.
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
		// With no context the builder stays null and no dialog is shown, though the view is still
		// inflated and filled.
		if (context != null) dialog = DialogBuilders.builder(context)

		val dialogView = layoutInflater.inflate(R.layout.siq_chat_dialog, null)
		dialog?.y(dialogView)

		val messageTextView = dialogView.findViewById<TextView>(R.id.siq_dialog_message)
		messageTextView.movementMethod = LinkMovementMethod.getInstance()
		messageTextView.typeface = ChatPreferences.getTypeface()
		messageTextView.text = message
		messageTextView.setTextColor(ContextColorUtils.getColor(context, R.color.siq_dialog_text))

		dialog?.u(buttonText, clickListener)

		val dialogBox = dialog?.e()
		if (dialogBox != null) {
			// AlertDialog creates its buttons only when shown, so styling is deferred until the
			// dialog appears.
			dialogBox.setOnShowListener {
				styleDialogButtons(dialogBox, context, it)
			}
		}
		dialogBox?.setOnDismissListener(dismissListener)
		dialogBox?.show()
	}

	private fun endChatOnConfirm(
		chat: SalesIQChat?,
		fragment: ChatFragment,
		dialog: DialogInterface,
		which: Int
	) {
		// Status 7 is the value initializeRecyclerView reads as sent.
		chat?.status = 7
		chat?.question = ""
		ChatProvider.updateChat(fragment.chat)
		dialog.dismiss()
	}

	private fun isInputBlank(): Boolean {
		// Trimming code points up to space works like Java's String.trim, so input made only of
		// spaces or control characters is blank. Wider Unicode spaces are kept.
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

	private fun startChat(
		chatArg: SalesIQChat?,
		question: String?,
		listener: Conversation.MessageActionData?
	) {
		@Suppress("NAME_SHADOWING") var chatArg = chatArg
		// The chat comes from the argument first, then the temp_chid entry, then the
		// trigger_temp_chid entry.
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
			// When GDPR consent is required, the chat is not stored yet, so an unconfirmed
			// question is not saved.
			if (!shouldConfirmDepartment) {
				ChatProvider.updateChat(chat)
			}
			// Status 5 or 6 counts as queued and changes which departments are valid.
			val queued = chat?.status == 6 || chat?.status == 5
			val departments =
				DepartmentUtil.getValidDepartments(queued, null)

			// A chat that already has a department skips the picker. Status 6 moves to 5 before
			// sending.
			if (NullUtil.isValid(chat?.deptid) && chat?.deptid?.isNotEmpty() == true) {
				if (chat?.status == 6) {
					chat?.status = 5
					ChatProvider.updateChat(chat)
				}
				val department = DepartmentUtil.getDepartment(chat?.deptid)
				sendMessageWithConsent(
					chat, chat?.question, LiveChatUtil.getChatConsentConfig(),
					department.isAvailable,
					listener
				)
				return
			}

			// A single valid department is picked automatically. A status-6 chat is stored after
			// moving to 5 even when consent is pending.
			if (departments.size == 1) {
				chat?.deptid = departments.first().id
				chat?.departmentName = departments.first().name
				if (!shouldConfirmDepartment || chat?.status == 6) {
					if (chat?.status == 6) chat?.status = 5
					ChatProvider.updateChat(chat)
				}
				val department = DepartmentUtil.getDepartment(departments.first().id)
				sendMessageWithConsent(
					chat, chat?.question, LiveChatUtil.getChatConsentConfig(),
					department.isAvailable,
					listener
				)
				return
			}

			// With several departments, a picker dialog is shown. The choice and cancel are
			// handled by the listeners below.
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

				dialog?.i(title)
				dialog?.y(mListLayout)
				val mDialog = dialog?.e()

				mList.setOnItemClickListener { parent, view, position, id ->
					onDepartmentSelected(mList, this, shouldConfirmDepartment, listener, mDialog, parent, view, position, id)
				}

				mDialog?.setOnCancelListener { onChatDialogDismissed(this, it) }
				mDialog?.show()
				return
			}

			// With no valid department, a queued chat goes to status 6 with its question cleared
			// and is marked as a question.
			if (chat?.status == 5 || chat?.status == 6) {
				chat?.question = ""
				chat?.status = 6
				ChatProvider.updateChat(chat)
				chat?.chid?.let { chatViewModel.markChatAsQuestion(it, Conversation.MessageType.Question) }
				refreshChatState()
				return
			}
			// Otherwise the stored row is deleted by its chid and the active chat id is cleared,
			// so the screen refreshes to no chat.
			ChatProvider.delete(activity?.contentResolver, ChatContract.Chats.CONTENT_URI, "CHATID=?", arrayOf(chat?.chid))
			chat = null
			LiveChatUtil.removeActiveChatPKID()
			refreshChatState()
		}
	}

	private fun confirmGdprAndStart(
		chat: SalesIQChat?,
		conversation: Conversation?,
		consent: Boolean
	) {
		if (LiveChatUtil.requireChatGDPRConsent()) {
			showConfirmDialog(
				conversation?.question,
				{ dialog: DialogInterface, which: Int ->
					this.onResendConfirmed(this, chat, conversation, consent, dialog, which)
				}
			)
		} else {
			startNewConversation(chat, conversation, consent)
		}
	}

	private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
		/**
		 * Every message triggers a refresh, whatever its what or payload.
		 */
		override fun handleMessage(msg: Message) {
			handleRefresh()
		}
	}

	companion object {
	}
}
