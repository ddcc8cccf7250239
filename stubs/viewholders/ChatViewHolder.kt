// Stand-in for the live-chat SDK (not served here): the views of the chat screen
// (layout siq_chat_container). The SDK's code reaches some views under more than one name; each
// name here gives the one view the layout has for it.
package viewholders

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.R

class ChatViewHolder(val rootView: View) {
    val containerView: View = rootView.findViewById(R.id.siq_chat_container)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.siq_messages_list)
    val progressView: View = rootView.findViewById(R.id.siq_chat_progress)
    val emptyStateView: View = rootView.findViewById(R.id.siq_chat_empty)
    val offlineView: TextView = rootView.findViewById(R.id.siq_offline_text)
    val connectedToBannerLayout: View = rootView.findViewById(R.id.siq_connected_banner)
    private val connectedToText: TextView = rootView.findViewById(R.id.siq_connected_text)
    val queueLayout: View = rootView.findViewById(R.id.siq_queue_layout)
    val queuePositionText: TextView = rootView.findViewById(R.id.siq_queue_position)
    val queueTimer: TextView = rootView.findViewById(R.id.siq_queue_timer)
    val endChatTimerLayout: View = rootView.findViewById(R.id.siq_end_timer_layout)
    val endChatTimerText: TextView = rootView.findViewById(R.id.siq_end_timer_text)
    val botActionLayout: View = rootView.findViewById(R.id.siq_bot_action_layout)
    val botActionTitle: TextView = rootView.findViewById(R.id.siq_bot_action_title)
    val botActionDescription: TextView = rootView.findViewById(R.id.siq_bot_action_description)
    val botActionButton: View = rootView.findViewById(R.id.siq_bot_action_button)
    val reopenLayout: View = rootView.findViewById(R.id.siq_reopen_layout)
    val reopenButton: View = rootView.findViewById(R.id.siq_reopen_button)
    val advertiseBadgeLayout: View = rootView.findViewById(R.id.siq_advertise_badge)
    val replyLayout: View = rootView.findViewById(R.id.siq_reply_layout)
    val shadowView: View = rootView.findViewById(R.id.siq_input_shadow)
    val inputCardView: View = rootView.findViewById(R.id.siq_input_card)
    val inputLayout: View = rootView.findViewById(R.id.siq_input_layout)
    val msgEditText: EditText = rootView.findViewById(R.id.siq_message_input)
    val attachmentButtonLayout: View = rootView.findViewById(R.id.siq_attach_button)
    val attachmentButtonIcon: ImageView = rootView.findViewById(R.id.siq_attach_icon)
    @get:JvmName("sendButtonView")
    val sendButton: View = rootView.findViewById(R.id.siq_send_button)
    val sendIcon: ImageView = rootView.findViewById(R.id.siq_send_icon)
    val recordingLayout: View = rootView.findViewById(R.id.siq_recording_layout)
    val slideToCancelLayout: View = rootView.findViewById(R.id.siq_slide_to_cancel)
    val recordTimeText: TextView = rootView.findViewById(R.id.siq_record_time)
    val audioRecordingIcon: ImageView = rootView.findViewById(R.id.siq_record_icon)

    // The same views under the other names the chat code uses.
    val messagesRecyclerView: RecyclerView get() = recyclerView
    val messagesContainer: View get() = recyclerView
    val loadingView: View get() = progressView
    val advertiseBadgeView: View get() = advertiseBadgeLayout
    @get:JvmName("messageInputView")
    val messageInput: EditText get() = msgEditText
    val messageEditText: EditText get() = msgEditText
    val inputField: EditText get() = msgEditText
    val input: EditText get() = msgEditText
    val inputView: EditText get() = msgEditText
    val messageInputLayout: View get() = inputLayout
    val messageEditLayout: View get() = inputLayout
    val composeLayout: View get() = inputLayout
    val recordButton: View get() = sendButton
    val audioRecordButton: View get() = sendButton
    val buttonView: View get() = sendButton
    val audioRecordingLayout: View get() = recordingLayout
    val recordingView: View get() = recordingLayout
    val slideView: View get() = slideToCancelLayout
    val recordingTimerView: TextView get() = recordTimeText
    val timerView: TextView get() = recordTimeText

    fun getMessageInput(): EditText = msgEditText
    fun getSendButton(): View = sendButton
    fun getAttachButton(): View = attachmentButtonLayout
    fun getQueueStatusView(): TextView = queuePositionText

    fun setConnectedToName(name: String) {
        connectedToText.text = name
    }
}
