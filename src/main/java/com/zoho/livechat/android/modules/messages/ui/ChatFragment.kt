package com.zoho.livechat.android.modules.messages.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.countrycodes.ContextColorUtils
import helpers.FileHelper
import com.zoho.livechat.android.utils.LiveChatUtil
import base.BaseFragment
import extensions.NullUtil
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livechat.state.LiveChatManager
import chatmodels.ChatMessage
import chatmodels.MessageType
import chatmodels.UploadProgress

internal class ChatFragment : BaseFragment()
{
    private class ThemedLinkSpan(val url: String, private val fragment: ChatFragment) : ClickableSpan()
    {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Falls back to black when the fragment has no context, for example when detached.
            if (NullUtil.isNotNull(fragment.context))
                ds.color = ContextColorUtils.getColor(fragment.context)
            else
                ds.color = Color.BLACK
            ds.isUnderlineText = true
        }

        override fun onClick(textView: View) {
            LiveChatUtil.openUrl(url)
        }
    }

    private class PlainLinkSpan(private val url: String) : ClickableSpan()
    {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.BLACK
            ds.isUnderlineText = true
        }

        override fun onClick(textView: View) {
            LiveChatUtil.openUrl(url)
        }
    }

    private fun launchFilePicker(intent: Intent)
    {
        // The result goes to the host activity with request code 0. Nothing happens if the
        // fragment is not attached.
        activity?.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 0)
    }

    private fun updateChatMessages(items: List<ChatMessage>?) {
        if (items != null) {
            updateMessagesList(items)
            hideChatActions()
        }
    }

    /**
     * Unlike updateChatMessages, chat actions are hidden here even when there are no messages.
     */
    private fun refreshChatState(state: ChatViewModel.ChatViewState) {
        val items = chatViewModel.messages.value
        if (items != null)
            updateMessagesList(items, true)
        hideChatActions()
    }

    private fun loadShareImage(file: Ref.ObjectRef<File?>, stream: InputStream, fileName: String, time: Long, newFileData: Ref.ObjectRef<Drawable?>) {
        file.element = FileHelper.saveToFile(stream, FileHelper.buildFileName(fileName, time))
        // The drawable stays null when the stream could not be saved.
        newFileData.element = if (file.element?.absolutePath != null) Drawable.createFromPath(file.element?.absolutePath) else null
    }


    private fun updateProgress(progress: List<UploadProgress>) {
        progress.forEach {
            // Items not in the adapter, or with no adapter, are skipped. The list payload lets the
            // adapter update only the progress of that row.
            val index = chatAdapter?.indexOf(it.id) ?: -1
            if (index != -1) {
                chatAdapter?.notifyItemChanged(index, listOf(MessagesAdapter.PayloadType.Progress, it.id, it.progress))
            }
        }
    }

    private suspend fun shareFile(file: File?, time: Long?, stream: InputStream?, fileName: String?, size: Long, mimeType: String?, isVoiceNote: Boolean) {
        var sharefile = file
        val messageTS = time ?: LiveChatManager.getElapsedTime()
        // A passed-in file takes priority and the stream is read only when no file is given. The
        // same messageTS names the saved file and stamps the message.
        if (sharefile == null && NullUtil.isNotNull(stream))
            sharefile = FileHelper.saveToFile(stream, FileHelper.buildFileName(fileName, messageTS))
        if (NullUtil.isNotNull(sharefile)) {
            var dimensions: ChatMessage.Attachment.Dimensions? = null
            // Only images up to 50,000,000 bytes get dimensions. A file of exactly 50,000,000
            // bytes is both measured here and flagged as large below.
            if (size <= 50000000L) {
                if (mimeType?.contains("image") == true) {
                    val options = BitmapFactory.Options().apply {
                        // Bounds-only decode: decodeFile returns null and fills only outWidth and
                        // outHeight, so no pixel memory is allocated.
                        inJustDecodeBounds = true
                        inInputShareable = false
                        inPurgeable = true
                        inPreferredConfig = Bitmap.Config.ALPHA_8
                        inDither = true
                    }
                    BitmapFactory.decodeFile(sharefile!!.absolutePath, options)
                    dimensions = FileHelper.getDimensions(options.outWidth, options.outHeight)
                }
            }
            var duration: Long = -1
            var durationString: String? = null
            if (mimeType?.contains("video") == true || mimeType?.contains("audio") == true) {
                if (NullUtil.isNotNull(context)) {
                    val metaRetriever = MediaMetadataRetriever()
                    metaRetriever.setDataSource(context, Uri.fromFile(sharefile))
                    // Duration stays -1 when the metadata is missing or not numeric, and no
                    // duration string is built.
                    duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                        ?: -1
                    if (duration != -1L) {
                        // Worked example: 125,400 ms gives 125 s and "02:05". Minutes are not
                        // wrapped into hours, so 3,725,000 ms gives "62:05".
                        val durationInSec = (duration / 1000)
                        val minutes = durationInSec / 60L
                        val seconds = durationInSec % 60L
                        val durationMinute = if (minutes < 10) ("0$minutes") else ("$minutes")
                        val durationSecond = if (seconds < 10) ("0$seconds") else ("$seconds")
                        durationString = "$durationMinute:$durationSecond"
                    }
                }
            }

            chat?.let {
                // Nothing is sent unless chid, visitorid and rchatid are all non-null.
                if (NullUtil.isNotNull(it.chid) && NullUtil.isNotNull(it.visitorid) && NullUtil.isNotNull(it.rchatid)) {
                    // Files at or above the size limit clear the share state on the main thread before sending
                    val isLargeFile = size >= 50000000L
                    if (isLargeFile) withContext(Dispatchers.Main) { clearShareState() }
                    chatViewModel.sendAttachment(
                        chat?.convID,
                        it.chid!!,
                        it.visitorid!!,
                        null,
                        attachmentType = when {
                            mimeType?.contains("image") == true -> ChatMessage.MessageExtra.Image
                            mimeType?.contains("video") == true -> ChatMessage.MessageExtra.Video
                            mimeType?.contains("audio") == true -> ChatMessage.MessageExtra.Audio
                            else -> ChatMessage.MessageExtra.File
                        },
                        time = messageTS.toString(),
                        attachment = ChatMessage.Attachment(
                            type = mimeType,
                            size = size,
                            name = fileName,
                            localPath = sharefile!!.absolutePath,
                            dimensions = dimensions,
                            ext = mimeType
                        ),
                        messageExtra = ChatMessage.Conversation(
                            text = sharefile!!.absolutePath,
                            cliqLabel = sharefile.name,
                            size = size,
                            duration = duration,
                            durationString = durationString,
                            _type = if (isVoiceNote) MessageType.VoiceNote else MessageType.Attachment
                        ),
                        file = sharefile,
                        isDocument = isLargeFile
                    )
                }
            }
        }
    }
}
