/*
 * Renders a chat bubble for a file attachment inside a RecyclerView list and drives its open,
 * download and transfer-progress states. The constructor looks up the views once and applies fonts
 * and direction-based colors. Each bind picks either a reply-preview layout or a plain layout,
 * colors it by the isLeft flag, then sets the action area from the message status: open a complete
 * local copy, offer a download, show a spinner, or show a failure icon. Taps and progress updates
 * read the chat and message stored by the last bind, so bind must run before updateProgress or any
 * tap is handled.
 */
package app.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatTextStyler;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.countrycodes.ContextColorUtils;
import app.countrycodes.FileTransferManager;
import app.countrycodes.SizeFormatter;

import listeners.ActionListener;

import views.BackgroundUtil;

import livechat.state.ChatPreferences;

import chatmodels.ChatMessage;

import api.ApiConfig;

import java.io.File;
import java.net.URLEncoder;

public class FileAttachmentViewHolder extends BaseMessageViewHolder {

    /**
     * Set on every bind and read later by the tap handlers and updateProgress; onPreviewResult can
     * also replace the message.
     */
    private SalesIQChat chat;
    private ChatMessage message;
    /**
     * Receives open-file requests; openFile skips the call when this is null.
     */
    private ActionListener listener;

    private RelativeLayout downloadContainer;
    /**
     * Status icon in the reply-preview layout; only non-left bubbles make it visible in bind.
     */
    public ImageView errorIcon;
    /**
     * Status icon in the plain layout; bind shows it for non-left bubbles, but showFailure hides
     * it again when the status is Failure.
     */
    public ImageView retryIcon;
    private RelativeLayout actionContainer;
    private TextView fileNameView;
    private TextView fileSizeView;
    private ImageView thumbIcon, actionIcon;
    /**
     * Spins indeterminately while a transfer starts, and updateProgress switches it to a
     * determinate value once real progress arrives.
     */
    private CircularProgressView progressView;
    private TextView fileExtensionView;
    private View dividerView;
    private TextView captionView;
    private RelativeLayout attachmentContainer;
    private TextView messageTextView;
    /**
     * Only one of these two layouts is visible after a bind, depending on whether the message has
     * a replied message.
     */
    private ConstraintLayout plainLayout;
    private ConstraintLayout previewLayout;
    private TextView plainText;
    private ConstraintLayout rootLayout;

    /**
     * Does the lookups and styling that hold for the holder's whole life; everything that depends
     * on the message is left to bind.
     */
    public FileAttachmentViewHolder(View itemView, boolean isOut, ActionListener listener) {
        super(itemView, isOut);
        this.listener = listener;
        rootLayout = itemView.findViewById(R.id.O6);
        plainLayout = itemView.findViewById(R.id.o0);
        plainText = itemView.findViewById(R.id.p0);
        previewLayout = itemView.findViewById(R.id.h0);

        thumbIcon = itemView.findViewById(R.id.i0);
        fileNameView = itemView.findViewById(R.id.k0);
        fileNameView.setTypeface(ChatPreferences.getMediumTypeface());
        fileSizeView = itemView.findViewById(R.id.m0);
        fileSizeView.setTypeface(ChatPreferences.getRegularTypeface());
        downloadContainer = itemView.findViewById(R.id.e0);
        actionContainer = itemView.findViewById(R.id.j0);
        actionIcon = itemView.findViewById(R.id.c0);
        progressView = itemView.findViewById(R.id.l0);
        attachmentContainer = itemView.findViewById(R.id.e5);
        fileExtensionView = itemView.findViewById(R.id.g0);
        fileExtensionView.setTypeface(ChatPreferences.getRegularTypeface());
        dividerView = itemView.findViewById(R.id.f0);
        captionView = itemView.findViewById(R.id.d0);
        captionView.setTypeface(ChatPreferences.getRegularTypeface());
        captionView.setTextColor(ContextColorUtils.getAttributeColor(captionView.getContext(),
                android.R.attr.textColorPrimary));
        errorIcon = itemView.findViewById(R.id.f5);
        retryIcon = itemView.findViewById(R.id.n0);
        messageTextView = itemView.findViewById(R.id.g5);
        messageTextView.setTypeface(ChatPreferences.getRegularTypeface());

        // Sets the base bubble and text colors from isOut; errorIcon starts hidden here, and a
        // later bind may make it visible again.
        if (isOut) {
            setBubbleBackground(rootLayout, R.attr.e1);
            captionView.setBackgroundColor(ContextColorUtils.getAttributeColor(captionView.getContext(),
                    R.attr.e1));
            errorIcon.setVisibility(View.GONE);
            plainText.setTextColor(ContextColorUtils.getAttributeColor(plainText.getContext(),
                    R.attr.n1));
        } else {
            setBubbleBackground(rootLayout, R.attr.f1);
            plainText.setTextColor(ContextColorUtils.getAttributeColor(plainText.getContext(),
                    R.attr.o1));
        }
        // The listener reads the chat and message fields when the tap happens, so it always acts
        // on whatever message was bound last.
        downloadContainer.setOnClickListener(view ->
                onAttachmentClick(listener, view));
        configureTextView(captionView);
    }

    /**
     * Takes the text after the last dot, e.g. "report.pdf" gives "pdf". A name with no dot, a name
     * whose only dot is the first character (".env", lastIndexOf returns 0), or a name ending in a
     * dot ("archive.", empty suffix) all get the fallback string resource. A null name throws
     * inside the try, is logged, and also gets the fallback.
     */
    private String getFileExtension(Context context, String fileName) {
        String fileExtension = null;
        try {
            if(fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) {
                fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
            }
        } catch(Exception e) {
            LiveChatUtil.log(e);
        }
        return TextUtils.isEmpty(fileExtension) ? context.getString(R.string.E0) : fileExtension;
    }

    /**
     * Builds the visitor download endpoint from the base URL, screen name and visitor id, then
     * appends the attachment URL, size and name as query parameters. Only the file name is
     * URL-encoded, with UTF-8. If an exception occurs, the string built so far is returned: empty
     * if the first step fails, or ending at file_size if encoding fails.
     */
    private String buildDownloadUrl(SalesIQChat chat, ChatMessage.Attachment attachment) {
        String downloadUrl = "";
        try {
            downloadUrl = ApiConfig.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download",
                    LiveChatUtil.getScreenName(), chat.getVisitorid());
            downloadUrl += "?url=" + attachment.getUrl() + "&file_size=" + attachment.getSize();
            downloadUrl += "&file_name=" + URLEncoder.encode(attachment.getName(), "UTF-8");
        } catch(Exception e) {
            LiveChatUtil.log(e);
        }
        return downloadUrl;
    }

    /**
     * Callback handed to handleAttachmentClick: it stores the message it receives and rebinds only
     * when show is true. It returns Unit.INSTANCE so it fits a Kotlin-style function reference.
     */
    private Unit onPreviewResult(Boolean show, ChatMessage message) {
        this.message = message;
        if (show) bind(chat, message);
        return Unit.INSTANCE;
    }

    /**
     * Passes the local file to the listener; nothing happens when no listener is set.
     */
    private void openFile(File file, View v) {
        if (listener != null) {
            listener.onFileOpen(file);
        }
    }

    /**
     * Queues the download under the chat and message ids. The local file name comes from the
     * attachment name plus the numeric message id. The rebind afterwards lets bind see
     * isDownloading for this message, which shows the spinner and clears the tap handler.
     */
    private void startDownload(ChatMessage message, String downloadUrl, ChatMessage.Attachment attachment, SalesIQChat chat, View v) {
        FileTransferManager.getInstance().download(message.getChatId(),
                message.getMessageId(), downloadUrl,
                SizeFormatter.INSTANCE.getFileName(attachment.getName(), LiveChatUtil.getLong(message.getMessageId())),
                attachment.getSize());
        actionIcon.setImageResource(R.drawable.X2);
        bind(chat, message);
    }

    /**
     * Runs after the layout branch in bind, so for a Failure status it overrides the retryIcon
     * visibility that the plain layout set just before.
     */
    private void showFailure() {
        retryIcon.setVisibility(View.GONE);
        actionIcon.setImageResource(R.drawable.m3);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void bind(SalesIQChat chat, ChatMessage message) {
        super.bind(chat, message);
        // Reapplied on each bind so the bubble width follows getMaxBubbleWidth.
        rootLayout.setMaxWidth(getMaxBubbleWidth());
        this.message = message;
        this.chat = chat;
        // Hidden by default; only the reply branch shows it again.
        captionView.setVisibility(View.GONE);

        ChatMessage.Attachment attachment = message.getAttachment();
        if (attachment != null) {
            fileNameView.setText(attachment.getName());
            // The size is passed as a string, made by concatenating it with an empty string.
            fileSizeView.setText(LiveChatUtil.getDisplayFileSize(rootLayout.getContext(),
                    "" + attachment.getSize()));
            fileExtensionView.setText(getFileExtension(fileExtensionView.getContext(),
                    attachment.getName()));
            String text = message.getMessageText();
            // Reply branch: the caption shows the styled replied message, the message text moves
            // into messageTextView, and the attachment block gets 10dp padding on all four sides.
            if (message.getRepliedMessage() != null) {
                plainLayout.setVisibility(View.GONE);
                previewLayout.setVisibility(View.VISIBLE);
                attachmentContainer.setPadding(ChatPreferences.dpToPx(10.0F),
                        ChatPreferences.dpToPx(10.0F), ChatPreferences.dpToPx(10.0F),
                        ChatPreferences.dpToPx(10.0F));
                captionView.setVisibility(View.VISIBLE);
                ChatTextStyler.setStyledText(captionView, message.getRepliedMessage(), isLeft);
                messageTextView.setText(text);
                // Left bubbles use one set of theme attributes for the spinner, thumbnail, action
                // and divider colors; the else branch uses a parallel set and also shows the
                // status icon.
                if (isLeft) {
                    progressView.setColor(ContextColorUtils.getAttributeColor(progressView.getContext(), R.attr.p0));
                    thumbIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(thumbIcon.getContext(),
                            R.drawable.C1, ContextColorUtils.getAttributeColor(thumbIcon.getContext(),
                                    R.attr.p0)));
                    actionContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            actionContainer.getContext(), R.attr.n0)));

                    actionIcon.setColorFilter(ContextColorUtils.getAttributeColor(actionIcon.getContext(), R.attr.p0));
                    dividerView.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            fileNameView.getContext(), R.attr.x0)));
                    fileExtensionView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.D0));

                    messageTextView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.n1));
                    downloadContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            downloadContainer.getContext(), R.attr.n0)));
                    captionView.setTextColor(ContextColorUtils.getAttributeColor(captionView.getContext(),
                            android.R.attr.textColorPrimary));
                    fileSizeView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.B0));
                    fileNameView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.v0));
                } else {
                    progressView.setColor(ContextColorUtils.getAttributeColor(progressView.getContext(), R.attr.q0));
                    thumbIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(thumbIcon.getContext(),
                            R.drawable.C1, ContextColorUtils.getAttributeColor(thumbIcon.getContext(), R.attr.q0)));
                    actionContainer.setBackground(ContextColorUtils.createShapeDrawable(1,
                            ContextColorUtils.getAttributeColor(actionContainer.getContext(), R.attr.o0)));
                    actionIcon.setColorFilter(ContextColorUtils.getAttributeColor(actionIcon.getContext(), R.attr.q0));
                    dividerView.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            fileNameView.getContext(), R.attr.y0)));
                    fileExtensionView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(), R.attr.E0));
                    messageTextView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.o1));
                    downloadContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            downloadContainer.getContext(), R.attr.o0)));

                    captionView.setTextColor(ContextColorUtils.getAttributeColor(captionView.getContext(),
                            R.attr.m1));
                    fileSizeView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.C0));
                    fileNameView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.w0));

                    // In the preview layout, only non-left bubbles show a status icon, drawn from
                    // the message status and read flag.
                    errorIcon.setVisibility(View.VISIBLE);
                    setStatusIcon(errorIcon, message.getStatus(),
                            Boolean.TRUE.equals(message.isRead()));
                }
                // Round only the top corners of the attachment block
                float r = ChatPreferences.dpToPx(10.0F);
                BackgroundUtil.setRoundedBackground(attachmentContainer, new float[]{r, r, r, r, 0, 0, 0, 0},
                        null, ContextColorUtils.getAttributeColor(rootLayout.getContext(),
                                R.attr.k));
            } else {
                // Plain branch: no caption and no preview layout, and the message text goes into
                // plainText.
                captionView.setVisibility(View.GONE);
                previewLayout.setVisibility(View.GONE);
                plainLayout.setVisibility(View.VISIBLE);
                if (isLeft) {
                    progressView.setColor(ContextColorUtils.getAttributeColor(progressView.getContext(), R.attr.t0));
                    thumbIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(thumbIcon.getContext(),
                            R.drawable.C1, ContextColorUtils.getAttributeColor(thumbIcon.getContext(), R.attr.t0)));
                    actionContainer.setBackground(ContextColorUtils.createShapeDrawable(1,
                            ContextColorUtils.getAttributeColor(actionContainer.getContext(), R.attr.r0)));
                    actionIcon.setColorFilter(ContextColorUtils.getAttributeColor(actionIcon.getContext(), R.attr.t0));
                    dividerView.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            fileNameView.getContext(), R.attr.z0)));
                    fileExtensionView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.J0));
                    downloadContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            downloadContainer.getContext(), R.attr.r0)));
                    fileSizeView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.H0));
                    fileNameView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.F0));
                    // Both plainLayout and attachmentContainer take the bubble color (e1 for left,
                    // f1 otherwise), so the block blends with the bubble around it.
                    plainLayout.setBackgroundColor(ContextColorUtils.getAttributeColor(plainLayout.getContext(),
                            R.attr.e1));
                    attachmentContainer.setBackgroundColor(ContextColorUtils.getAttributeColor(
                            attachmentContainer.getContext(), R.attr.e1));
                } else {
                    progressView.setColor(ContextColorUtils.getAttributeColor(progressView.getContext(), R.attr.u0));
                    thumbIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(thumbIcon.getContext(),
                            R.drawable.C1, ContextColorUtils.getAttributeColor(thumbIcon.getContext(), R.attr.u0)));
                    actionContainer.setBackground(ContextColorUtils.createShapeDrawable(1,
                            ContextColorUtils.getAttributeColor(actionContainer.getContext(), R.attr.s0)));
                    actionIcon.setColorFilter(ContextColorUtils.getAttributeColor(actionIcon.getContext(), R.attr.u0));
                    dividerView.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            fileNameView.getContext(), R.attr.A0)));
                    fileExtensionView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.K0));
                    downloadContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getAttributeColor(
                            downloadContainer.getContext(), R.attr.s0)));
                    fileSizeView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.I0));
                    fileNameView.setTextColor(ContextColorUtils.getAttributeColor(fileNameView.getContext(),
                            R.attr.G0));
                    plainLayout.setBackgroundColor(ContextColorUtils.getAttributeColor(plainLayout.getContext(),
                            R.attr.f1));
                    attachmentContainer.setBackgroundColor(ContextColorUtils.getAttributeColor(
                            attachmentContainer.getContext(), R.attr.f1));
                }

                // The bottom padding is 0 here, unlike the 10dp used on all sides in the reply
                // branch.
                attachmentContainer.setPadding(ChatPreferences.dpToPx(10.0F),
                        ChatPreferences.dpToPx(10.0F), ChatPreferences.dpToPx(10.0F), 0);
                plainText.setText(text);
                // The status icon in the plain layout is shown only for non-left bubbles.
                if (!isLeft) {
                    retryIcon.setVisibility(View.VISIBLE);
                    setStatusIcon(retryIcon, message.getStatus(),
                            Boolean.TRUE.equals(message.isRead()));
                }
            }

            // Sent means the file exists on the server, so the choice is between opening a local
            // copy and downloading one.
            if (message.getStatus() == ChatMessage.MessageStatus.Sent) {
                // Null-safe: a missing local-file record or path gives null, which sends the flow
                // to the download branch.
                File attachmentFile = message.getLocalFile() != null && message.getLocalFile().getFilePath() != null ? new File(message.getLocalFile().getFilePath()) : null;
                // A complete local copy exists: open it on tap
                if (attachmentFile != null && attachmentFile.exists() && message.getLocalFile().getFileSize() >= attachment.getSize()) {
                    // A partial copy fails the size check and is not opened; e.g. 500 bytes on
                    // disk for a 1000-byte attachment falls through to the download branch.
                    downloadContainer.setVisibility(View.GONE);
                    actionContainer.setVisibility(View.VISIBLE);
                    actionIcon.setImageDrawable(actionIcon.getContext().getResources()
                            .getDrawable(R.drawable.C0));
                    // The whole attachment block becomes the tap target, and the download button
                    // is hidden.
                    attachmentContainer.setOnClickListener(view -> openFile(attachmentFile, view));
                } else {
                    // Built once per bind and captured by the tap lambda below, so a later tap
                    // uses the URL from this bind.
                    String downloadUrl = buildDownloadUrl(chat, attachment);
                    downloadContainer.setVisibility(View.VISIBLE);
                    actionContainer.setVisibility(View.GONE);
                    // The transfer is looked up by message id, the same id startDownload passes to
                    // download. While it is active the spinner stays indeterminate until
                    // updateProgress reports a value.
                    if (FileTransferManager.getInstance().isDownloading(message.getMessageId())) {
                        actionIcon.setImageResource(R.drawable.X2);
                        progressView.setVisibility(View.VISIBLE);
                        if (!progressView.isIndeterminate()) progressView.setIndeterminate(true);
                        // Taps are ignored while a download is running.
                        attachmentContainer.setOnClickListener(null);
                    } else {
                        // Idle state: a download icon, no spinner, and a tap starts the transfer.
                        actionIcon.setImageResource(R.drawable.m0);
                        progressView.setVisibility(View.GONE);
                        attachmentContainer.setOnClickListener(view -> startDownload(message,
                                downloadUrl, attachment, chat, view));
                    }
                }
            } else if (message.getStatus() == ChatMessage.MessageStatus.Sending ||
                    message.getStatus() == ChatMessage.MessageStatus.Uploading ||
                    message.getStatus() == ChatMessage.MessageStatus.Failure) {
                // While sending, uploading or failed, the block takes no taps. Any other status
                // leaves the action area as the previous bind left it.
                attachmentContainer.setOnClickListener(null);
                downloadContainer.setVisibility(View.VISIBLE);
                actionContainer.setVisibility(View.GONE);
                if (message.getStatus() == ChatMessage.MessageStatus.Failure) {
                    showFailure();
                } else {
                    actionIcon.setImageResource(R.drawable.X2);
                    progressView.setVisibility(View.VISIBLE);
                    actionContainer.setVisibility(View.GONE);
                    if (!progressView.isIndeterminate()) progressView.setIndeterminate(true);
                }
            }
        }
    }

    /**
     * Acts only when this holder still shows the message with this id, that message is uploading
     * or has an active download, and the holder is still attached to an adapter position. Negative
     * progress values are ignored. The first real value, e.g. 40, stops the indeterminate
     * animation once, and setProgress(40) then shows the value.
     */
    public void updateProgress(String fileId, int progress) {
        if ((message.getStatus() == ChatMessage.MessageStatus.Uploading || FileTransferManager.getInstance().isDownloading(fileId)) &&
                message.getMessageId().equals(fileId) && getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (progress > -1) {
                if (progressView.isIndeterminate()) {
                    progressView.resetAnimation();
                    progressView.setIndeterminate(false);
                }
                progressView.setProgress(progress);
            }
        }
    }

    /**
     * Hands the click, with the chat and message bound at the time of the tap, to the base class's
     * attachment handling; onPreviewResult is the callback for its outcome.
     */
    private void onAttachmentClick(ActionListener listener, View v) {
        handleAttachmentClick(chat, message, actionIcon, listener, this::onPreviewResult);
    }
}
