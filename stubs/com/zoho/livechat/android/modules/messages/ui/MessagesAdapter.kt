// Stand-in for the live-chat SDK (not served here): the chat screen's message list. Each row shows
// a message's text (an attachment shows its file name beside a file icon) and its state; the
// visitor's own messages stand on the right.
package com.zoho.livechat.android.modules.messages.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chatmodels.ChatMessage
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import listeners.ActionListener
import listeners.MessageActionListener

class MessagesAdapter(
    messages: List<ChatMessage>,
    private var chat: SalesIQChat?,
    private val isReverse: Boolean,
    private val actionListener: ActionListener?,
) : RecyclerView.Adapter<MessagesAdapter.MessageHolder>() {

    enum class PayloadType { Progress }

    private var messages: List<ChatMessage> = ordered(messages)
    private var messageActionListener: MessageActionListener? = null

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val row: LinearLayout = view.findViewById(R.id.siq_message_row)
        val text: TextView = view.findViewById(R.id.siq_message_text)
        val status: TextView = view.findViewById(R.id.siq_message_status)
    }

    /** Newest last; with a reversed layout the newest comes first, so it shows at the bottom. */
    private fun ordered(list: List<ChatMessage>): List<ChatMessage> =
        list.sortedBy { it.time }.let { if (isReverse) it.reversed() else it }

    fun setListener(listener: MessageActionListener?) {
        messageActionListener = listener
    }

    fun getChat(): SalesIQChat? = chat

    fun setChat(chat: SalesIQChat?) {
        this.chat = chat
    }

    /** The messages to list; null entries (places kept for pages not loaded) are left out. */
    fun setMessages(list: List<ChatMessage?>) {
        messages = ordered(list.filterNotNull())
    }

    fun updateMessages(list: List<ChatMessage?>) {
        setMessages(list)
        notifyDataSetChanged()
    }

    fun indexOf(messageId: String?): Int = messages.indexOfFirst { it.messageId == messageId }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.siq_message_row, parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        val mine = message.sender != null && message.sender == message.visitorId
        holder.row.gravity = if (mine) Gravity.END else Gravity.START
        holder.text.setBackgroundResource(if (mine) R.color.siq_message_mine else R.color.siq_message_theirs)
        val attachment = message.attachment
        holder.text.text = attachment?.name ?: message.text
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (attachment != null) R.drawable.zli_ic_default_filetype else 0, 0, 0, 0
        )
        holder.status.setText(
            when (message.status) {
                ChatMessage.MessageStatus.Sending -> R.string.siq_status_sending
                ChatMessage.MessageStatus.Uploading -> R.string.siq_status_uploading
                ChatMessage.MessageStatus.Sent -> R.string.siq_status_sent
                ChatMessage.MessageStatus.Failure -> R.string.siq_status_failure
            }
        )
        holder.status.visibility = if (mine) View.VISIBLE else View.GONE
    }
}
