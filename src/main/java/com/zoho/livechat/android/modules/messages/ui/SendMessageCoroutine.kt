/*
 * Finishes a send whose outcome arrives through the Ref arguments. On failure it toasts errorRef's
 * text. On success it clears the draft and the input box, saves the chat on the IO dispatcher,
 * then routes messageRef's text onward.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.widget.Toast
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import app.util.orDefault
import extensions.NullUtil
import helpers.Departments as DepartmentManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatFragment.sendMessageCoroutine(
    sendSuccess: Ref.BooleanRef,
    hasDepartmentSuggestion: Boolean,
    messageRef: Ref.ObjectRef<String?>,
    errorRef: Ref.ObjectRef<String?>
) {
    if (!sendSuccess.element) {
        Toast.makeText(context, errorRef.element, Toast.LENGTH_SHORT).show()
        return
    }
    getChat()?.draft = ""
    var showmsg = true
    var messageTime: Long? = null
    // If only department suggestions exist and the chat already has a department name, the typed
    // text is sent as a message and the department name is forwarded in its place with showmsg set
    // to false.
    if (hasDepartmentSuggestion && LiveChatUtil.hasOnlyDepartmentsSuggestions(DepartmentManager.get())) {
        if (NullUtil.isNotNull(getChat()?.departmentName) && getChat()?.departmentName != null && getChat()!!.departmentName!!.isNotEmpty()) {
            val sendTextMessage = sendTextMessage(getChat(), messageRef.element)
            if (sendTextMessage != null) {
                // A sent message with no time gives -1.
                messageTime = sendTextMessage.getMessageTime().orDefault(-1)
                chatViewModel.addMessage(sendTextMessage)
            }
            messageRef.element = getChat()?.departmentName
            showmsg = false
        }
    }
    withContext(Dispatchers.IO) {
        ChatProvider.updateChat(getChat())
    }
    chatViewHolder.getMessageInput().setText("")
    // A null message skips both paths. With suggestions, the text opens the chat; otherwise it
    // goes to sendSkip.
    messageRef.element?.let {
        if (hasDepartmentSuggestion) {
            openChatFromNotification(it, showmsg, messageTime)
        } else {
            sendSkip(it)
        }
    }
}
