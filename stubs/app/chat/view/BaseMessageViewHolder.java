// Stand-in for the live-chat SDK (not served here): the base of the SDK's message rows: the side
// of the chat the row is on, the bubble's width and background, the delivery status icon, and the
// tap on an attachment's download control.
package app.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.countrycodes.ContextColorUtils;
import app.countrycodes.FileTransferManager;
import chatmodels.ChatMessage;
import kotlin.jvm.functions.Function2;
import listeners.ActionListener;
import livechat.state.ChatPreferences;
import views.BackgroundUtil;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    /** Whether the row is on the left side of the chat (isLeft is the same flag). */
    protected boolean isMine;
    protected boolean isLeft;

    protected BaseMessageViewHolder(View itemView, boolean isMine) {
        super(itemView);
        this.isMine = isMine;
        this.isLeft = isMine;
    }

    /** Each row shows its message itself; the base has nothing of its own to bind. */
    public void bind(SalesIQChat chat, ChatMessage message) {
    }

    /** Bubbles take at most three quarters of the screen's width. */
    protected int getMaxBubbleWidth() {
        return itemView.getResources().getDisplayMetrics().widthPixels * 3 / 4;
    }

    /** The width inside a bubble, less its 10dp padding on each side. */
    protected int getContentWidth() {
        return getMaxBubbleWidth() - ChatPreferences.dpToPx(20f);
    }

    protected void setBubbleBackground(View view, int colorAttr) {
        float r = ChatPreferences.dpToPx(12f);
        BackgroundUtil.applyRoundedBackground(view, new float[]{r, r, r, r, r, r, r, r}, null,
                ContextColorUtils.getAttributeColor(view.getContext(), colorAttr));
    }

    /** Links in the text open when tapped. */
    protected void configureTextView(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void setStatusIcon(ImageView view, ChatMessage.MessageStatus status, boolean isRead) {
        if (isRead) {
            view.setImageResource(R.drawable.livechat_status_read);
        } else if (status == ChatMessage.MessageStatus.Sent) {
            view.setImageResource(R.drawable.livechat_status_sent);
        } else if (status == ChatMessage.MessageStatus.Failure) {
            view.setImageResource(R.drawable.m3);
        } else {
            view.setImageResource(R.drawable.X2);
        }
    }

    protected Drawable getDownloadDrawable(Context context, boolean isMine, boolean isOrg) {
        int colorAttr = isMine ? (isOrg ? R.attr.q : R.attr.u) : (isOrg ? R.attr.r : R.attr.v);
        return LiveChatUtil.changeDrawableColor(context, R.drawable.m0,
                ContextColorUtils.getColor(context, colorAttr));
    }

    /**
     * A tap on the download control while the attachment downloads stops the download; the row is
     * then shown again (onResult gets true and the message).
     */
    protected void handleAttachmentClick(SalesIQChat chat, ChatMessage message, ImageView icon,
                                         ActionListener listener,
                                         Function2<? super Boolean, ? super ChatMessage, ?> onResult) {
        if (message == null) return;
        boolean downloading = FileTransferManager.getInstance().isDownloading(message.getId());
        if (downloading) {
            FileTransferManager.getInstance().cancel(message.getId());
        }
        onResult.invoke(downloading, message);
    }
}
