package com.zoho.livechat.android.modules.messages.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countrycodes.ContextColorUtils
import helpers.DepartmentUtils
import app.countrycodes.TypefaceSpan
import com.zoho.livechat.android.ColorRes
import com.zoho.livechat.android.DrawableRes
import com.zoho.livechat.android.StringRes
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.ChatDataStore
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import base.BaseFragment
import listeners.ActionListener
import listeners.AttachmentListener
import listeners.BackPressListener
import listeners.ChatStateListener
import listeners.KeyboardListener
import listeners.MessageActionListener
import adapters.OptionAdapter
import models.OptionItem
import livechat.state.ChatPreferences
import livechat.state.LiveChatManager
import dialogs.DialogBuilders
import extensions.isNotNull
import livechat2.ComponentRegistry
import state.ScreenshotState
import holders.BannerViewHolder
import holders.ChatViewHolder
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ChatFragment : BaseFragment(), View.OnClickListener,
    TextWatcher, ActionListener,
    KeyboardListener, View.OnTouchListener,
    MessageActionListener, AttachmentListener, ChatStateListener, BackPressListener {
    private lateinit var chatViewHolder: ChatViewHolder
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var attachmentHolder: BannerViewHolder
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null

    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var mainHandler: Handler? = null
    private var lastMessageTime: Long? = null
    private var attachmentUri: Uri? = null
    private var alertDialog: AlertDialog? = null

    private var isFirstLoad = false
    private var draftText: String = ""
    private var bannerNameOnly = false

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
        // If no installed app handles the type, a toast is shown instead of crashing.
        try {
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, StringRes.noAppFound, Toast.LENGTH_SHORT).show()
        }
    }

    fun showInputDialog() {
        // If the fragment is detached, the builder is null and the dialog is never created or
        // shown.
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
        // The prefill text is applied only when it is non-null. Otherwise the field starts empty.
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


    override fun onBackPressed(): Boolean {
        try {
            LiveChatUtil.removeCurrentChatPKID()
            LiveChatUtil.triggerChatListener("CHATVIEW_CLOSE", chat)
            if (chat.isNotNull()) {
                if (chat?.status != 4) {
                    if (!LiveChatUtil.requireChatGDPRConsent()) {
                        // The unread count is reset to 0 off the main thread, and only when GDPR
                        // consent is not required. Chats with status 4 keep their count, and the
                        // badge is left alone for them.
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
            // This is posted to the application manager's handler, so it runs after back handling
            // returns rather than inline.
            ZohoLiveChat.getApplicationManager()?.getHandler()?.post {
                notifyApplicationManager()
            }
        }
        // Returning false lets the default back navigation proceed after the cleanup above.
        return false
    }

    override fun showQueueTime(time: Long) {
        val f: NumberFormat = DecimalFormat("00")
        // Hours wrap at 24. Seconds are added only when the hour is zero. For example, 125000 ms
        // gives "02:05", while 3725000 ms gives "01:02" and drops the 5 seconds.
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

    override fun startQueueTimer() {
        chatViewHolder.getQueueStatusView().text =
            resources.getString(StringRes.queueStatus)
        // The start time comes from server time and is saved before the timer runs, so the
        // scheduled task reads the stored queueStartTime.
        chat?.queueStartTime = LiveChatManager.getServerTime().toLong()
        ChatDataStore.updateChat(chat)
        // This fires once, 2000 ms later, on the Timer's own thread. It checks that the fragment
        // is still attached and the chat still exists, then switches to the UI thread before
        // touching views.
        Timer().schedule(object : TimerTask() {
            override fun run() {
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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is required for onCreateOptionsMenu to be called for this fragment.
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

    override fun onClick(v: View) {
        if (v == chatViewHolder.getAttachButton()) {
            if (com.zoho.livechat.android.utils.LiveChatUtil.isFileSharingEnabled()) {
                val builder = if (activity != null) {
                    DialogBuilders.newBuilder(requireActivity())
                } else null
                val dialogAdapter = OptionAdapter()
                // The screenshot entry is offered only when allowed and not blocked. The attach
                // entry is always present. The position passed to onAttachOptionSelected depends
                // on which entries were added, in this order.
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
                // If the fragment is detached, the builder is null and no dialog is shown.
                alertDialog = builder?.create()
                alertDialog?.show()


            }
        } else if (v == chatViewHolder.getSendButton()) {
            ComponentRegistry.setActiveComponent(null)
            var messageText: String = chatViewHolder.getMessageInput().text.toString()
            // This trims every character up to ' ', which covers control characters as well as
            // spaces. Input that is only whitespace sends nothing.
            messageText = messageText.trim { it <= ' ' }

            if (messageText.isEmpty()) {
                return
            }
            val startDepartment = DepartmentUtils.getStartDepartment()
            val currentDepartment = DepartmentUtils.getCurrentDepartment()

            // No department info at all, or only one department to pick from
            val isSingleDepartment = !((currentDepartment != null || startDepartment != null) &&
                    !LiveChatUtil.hasOnlySingleDepartment(currentDepartment) &&
                    !LiveChatUtil.hasOnlySingleDepartment(startDepartment))

            // The form path applies only when forms are enabled and more than one department can
            // be chosen. With GDPR consent required, the user confirms in a dialog before the
            // message goes out.
            if (LiveChatUtil.isFormEnabled() && !isSingleDepartment) {
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    showConfirmDialog(messageText) { dialog, which ->
                        onEnteredMessageConfirmed(this, messageText, dialog, which)
                    }
                } else {
                    sendMessageByStatus(messageText)
                }
            } else {
                sendMessage(messageText)
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The language is applied again before every row is rebound, so the adapter redraws its
        // text with the current locale.
        applyLanguage()
        messagesAdapter?.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        // The menu is cleared first so that rebuilding it does not stack duplicate items.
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
                // Item id 2 is added for chats that exist, have a visitor id, and whose status is
                // none of 3, 4, 6 or 7.
                menu.add(0, 2, 0, spannableString)
            }else if (chat.isNotNull() && chat?.status == 4) {
                if (LiveChatUtil.getString(chat?.attenderid).isNotEmpty()) {
                    if (!TextUtils.isEmpty(chat?.visitorid)
                        && com.zoho.livechat.android.utils.LiveChatUtil.isEmailTranscriptOptionEnabled() &&
                        com.zoho.livechat.android.utils.LiveChatUtil.showEmailTranscript()
                    ) {
                        // Item id 1 appears only for status 4 chats that have both an attender id
                        // and a visitor id, and only when the transcript option is enabled and
                        // allowed to show.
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
     * Every message, whatever its what value, triggers handleRefresh on the main looper.
     */
    private inner class MainThreadHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            handleRefresh()
        }
    }


    companion object {

    }
}
