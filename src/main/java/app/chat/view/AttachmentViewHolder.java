/*
 * Binds one audio attachment message in a chat list. It lays the bubble out in one of two
 * variants, with or without a sender name. It then switches between download, transfer-progress
 * and playback controls, based on the message status and on whether the local file is fully
 * downloaded. The constructor looks up the views once, and bind chooses the state on every
 * (re)bind. Playback goes through AudioPlayer, and the position of each clip is stored in
 * PlaybackState under its download URL. That store calls back into updateProgress to move the seek
 * bar, and outside callers push transfer progress through updateUploadProgress.
 */
package app.chat.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;

import com.zoho.livechat.android.ColorRes;
import com.zoho.livechat.android.DrawableRes;
import com.zoho.livechat.android.IdRes;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatTextStyler;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;
import com.zoho.livechat.android.ui.customviews.MobilistenFlexboxLayout;
import com.zoho.livechat.android.utils.LiveChatUtil;

import api.ApiConfig;

import listeners.ActionListener;

import app.countrycodes.AudioPlayer;
import app.countrycodes.ContextColorUtils;
import app.countrycodes.FileTransferManager;
import app.countrycodes.PlaybackState;
import app.countrycodes.SizeFormatter;

import views.BackgroundUtil;

import chatmodels.ChatMessage;

import livechat.state.ChatPreferences;

import java.io.File;
import java.net.URLEncoder;

/**
 * Recycled holder for audio attachments. The message and chat fields always hold the last bound
 * pair, and the click handlers read them at click time rather than capturing them.
 */
public class AttachmentViewHolder extends BaseMessageViewHolder {
    private final LinearLayout contentLayout;
    private final LinearLayout container;
    private final RelativeLayout actionContainer;
    private final RelativeLayout downloadContainer;
    private final RelativeLayout playContainer;
    private final ConstraintLayout bubbleLayout;
    private final TextView captionText;
    private final TextView durationText;
    private final ImageView actionIcon;
    private final CircularProgressView progressView;
    private final ImageView iconView;
    private final SeekBar seekBar;
    /**
     * Set by every bind. updateUploadProgress dereferences it, so that method must not run before
     * the first bind.
     */
    private ChatMessage message;
    public ImageView thumbIcon;
    public ImageView statusIcon;


    private final ConstraintLayout textContainer;
    private final MobilistenFlexboxLayout flexLayout;
    private final TextView textView;
    private final TextView nameText;
    /**
     * Set by bind and reused by rebindIfVisible so that a requested refresh binds against the same
     * chat.
     */
    private SalesIQChat chat;
    /**
     * Kept in a field so bind can reattach it. The fully-downloaded branch clears the download
     * container's click listener, and a recycled holder would otherwise stay without one.
     */
    private final View.OnClickListener downloadClickListener;

    public AttachmentViewHolder(View itemView, boolean isMine, ActionListener actionListener) {
        super(itemView, isMine);
        this.isMine = isMine;

        container = itemView.findViewById(IdRes.P6);
        // Fixes the container width to getContentWidth(). The height of -2 is the platform
        // WRAP_CONTENT value.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        params.width = getContentWidth();
        params.height = -2;
        container.setLayoutParams(params);

        contentLayout = itemView.findViewById(IdRes.G0);
        bubbleLayout = itemView.findViewById(IdRes.M0);
        actionIcon = itemView.findViewById(IdRes.w0);
        actionContainer = itemView.findViewById(IdRes.z0);
        downloadContainer = itemView.findViewById(IdRes.A0);
        playContainer = itemView.findViewById(IdRes.A);
        progressView = itemView.findViewById(IdRes.H0);
        iconView = itemView.findViewById(IdRes.x0);
        seekBar = itemView.findViewById(IdRes.I0);
        durationText = itemView.findViewById(IdRes.B0);
        durationText.setTypeface(ChatPreferences.getSecondaryTypeface());

        textContainer = itemView.findViewById(IdRes.K0);
        flexLayout = itemView.findViewById(IdRes.C0);
        textView = itemView.findViewById(IdRes.L0);
        textView.setTypeface(ChatPreferences.getPrimaryTypeface());
        captionText = itemView.findViewById(IdRes.E0);
        captionText.setTypeface(ChatPreferences.getPrimaryTypeface());
        thumbIcon = itemView.findViewById(IdRes.J0);
        statusIcon = itemView.findViewById(IdRes.D0);

        nameText = itemView.findViewById(IdRes.y0);
        // The lambda calls onActionClick, which reads the message and chat fields when the click
        // happens. A recycled holder therefore acts on its current message, not the one bound when
        // it was constructed.
        downloadClickListener = v -> onActionClick(actionListener, v);
        downloadContainer.setOnClickListener(downloadClickListener);
    }


    /**
     * Picks one of four icon colours from two flags. Every caller passes message.getSenderName()
     * != null as isOrg.
     */
    private static int getIconColorRes(boolean isMine, boolean isOrg) {
        if (isMine) {
            return isOrg ? ColorRes.q : ColorRes.u;
        } else {
            return isOrg ? ColorRes.r : ColorRes.v;
        }
    }

    /**
     * Turns a millisecond count held in a string into m:ss. For example, "75000" gives 75 s, so
     * m=1 and s=15, giving "1:15". "65000" gives "1:05" because seconds below 10 get a leading
     * zero. A null input returns null, and a non-numeric string throws NumberFormatException.
     */
    private static String formatDuration(String durationMillis) {
        long sec;
        if (durationMillis != null) {
            sec = Long.valueOf(durationMillis) / 1000;
            long m = sec / 60;
            long s = sec % 60;
            return m + ":" + (s < 10 ? "0" : "") + s;
        } else {
            return null;
        }
    }

    /**
     * Builds the visitor download URL from the base URL, the screen name and the chat's visitor
     * id, then adds url, file_size and a UTF-8 URL-encoded file_name query. The result is also the
     * key for AudioPlayer and PlaybackState. On any exception the error is logged and the string
     * built so far is returned, which can be empty.
     */
    private String buildDownloadUrl(SalesIQChat chat, ChatMessage.Attachment a) {
        String fUrl = "";
        try {
            fUrl = ApiConfig.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", LiveChatUtil.getScreenName(),
                    chat.getVisitorid());
            fUrl += "?url=" + a.getUrl() + "&file_size=" + a.getSize();
            fUrl += "&file_name=" + URLEncoder.encode(a.getFileName(), "UTF-8");
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        return fUrl;
    }

    /**
     * Callback handed to handleAttachmentClick. It rebinds only when told the holder is visible,
     * and returns Unit.INSTANCE to fit a Kotlin function type.
     */
    private Unit rebindIfVisible(Boolean visible, ChatMessage m) {
        if (visible) {
            bind(chat, m);
        }
        return Unit.INSTANCE;
    }

    /**
     * Listener target registered in bind for this clip's URL. It does nothing unless the context,
     * assumed to be a ChatActivity, is live and the holder still has an adapter position other
     * than -1. A position of 0 shows the stored duration text instead of "0:00", and the play or
     * pause icon follows isPlaying.
     */
    private void updateProgress(ChatMessage message, int progress, boolean isPlaying) {
        ChatActivity context = (ChatActivity) itemView.getContext();
        if (context != null && LiveChatUtil.isActivityLive(context) && getAdapterPosition() != -1) {
            seekBar.setProgress(progress);
            if (progress != 0) {
                durationText.setText(formatDuration(progress + ""));
            } else {
                durationText.setText(message.getMediaInfo().getDurationText());
            }
            if (isPlaying) {
                actionIcon.setImageDrawable(getPauseDrawable(isMine, message.getSenderName() != null));
            } else {
                actionIcon.setImageDrawable(getPlayDrawable(isMine, message.getSenderName() != null));
            }
        }
    }

    /**
     * Before acting on this clip, a different clip that AudioPlayer reports as current gets its
     * saved position pushed to its own listener and written back to PlaybackState. If this URL is
     * playing, the pause icon is set and applyPlayback gets -1. Otherwise the play icon is set and
     * playback starts from the seek bar's current progress, so a clip resumes where the bar
     * stands.
     */
    private void toggleAudioPlayback(String url, ChatMessage message, File f, View v) {
        String currentUrl = AudioPlayer.getCurrentUrl();
        if (currentUrl != null && !currentUrl.equals(url)) {
            PlaybackState.PlayerListener listener = PlaybackState.getListener(currentUrl);
            if (listener != null) {
                listener.onProgress(PlaybackState.getPosition(currentUrl), true);
                PlaybackState.setPosition(currentUrl + "", PlaybackState.getPosition(currentUrl));
            }
        }
        if (AudioPlayer.isPlaying(url)) {
            actionIcon.setImageDrawable(getPauseDrawable(isMine, message.getSenderName() != null));
            AudioPlayer.applyPlayback(url, Uri.fromFile(f), -1);
        } else {
            actionIcon.setImageDrawable(getPlayDrawable(isMine, message.getSenderName() != null));
            AudioPlayer.applyPlayback(url, Uri.fromFile(f), seekBar.getProgress());
        }
    }

    /**
     * Queues the download under the chat id and message id. The file name combines the attachment
     * name with the message id read as a long. It then shows the download spinner at once and
     * rebinds, and because isDownloading is now true the bind lands in the downloading branch.
     */
    private void startDownload(ChatMessage message, String url, SalesIQChat chat, View v) {
        FileTransferManager.getInstance().download(message.getChatId(), message.getId(),
                url, SizeFormatter.INSTANCE
                        .buildFileName(message.getAttachment().getFileName(), LiveChatUtil.getLong(message.getId())),
                message.getAttachment().getSize());
        downloadContainer.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.GONE);
        iconView.setImageDrawable(LiveChatUtil.changeDrawableColor(iconView.getContext(), DrawableRes.X2, -1));
        progressView.setVisibility(View.VISIBLE);
        bind(chat, message);
    }

    /**
     * Used for failed transfers. It hides both status icons and leaves only the download
     * container, with a static icon and no progress ring.
     */
    private void showPlaceholder() {
        thumbIcon.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        downloadContainer.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        iconView.setImageResource(DrawableRes.m3);
    }

    // A listener returning true consumes the touch, so the user cannot seek.
    private void setSeekBarTouchEnabled(boolean enabled) {
        if (enabled) {
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        } else {
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Recycled holders keep whatever visibility, listeners and colours earlier binds set. Every
     * branch below therefore sets the views it relies on instead of assuming defaults.
     */
    @Override
    public void bind(SalesIQChat chat, ChatMessage message) {
        super.bind(chat, message);
        this.message = message;
        this.chat = chat;

        // The name is hidden and the download click listener restored up front, undoing what a
        // previous bind on this holder may have changed.
        nameText.setVisibility(View.GONE);
        downloadContainer.setOnClickListener(downloadClickListener);
        // Without an attachment, only the base binding and these two resets happen.
        if (message.getAttachment() != null) {
            if (isMine) {
                statusIcon.setVisibility(View.GONE);
                captionText.setTextColor(ContextColorUtils.getColor(progressView.getContext(), ColorRes.n1));
            } else {
                captionText.setTextColor(ContextColorUtils.getColor(progressView.getContext(), ColorRes.o1));
                statusIcon.setVisibility(View.VISIBLE);
                setStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
            }
            // Clears any position left from the clip this holder showed before being recycled.
            seekBar.setProgress(0);
            String url = buildDownloadUrl(chat, message.getAttachment());
            String caption = message.getText();
            // With a sender name, the flex layout shows the name and the caption with 10 dp
            // padding on all sides. Without one, the text container shows the caption and the
            // bottom padding is 0.
            if (message.getSenderName() != null) {
                textContainer.setVisibility(View.GONE);
                flexLayout.setVisibility(View.VISIBLE);
                contentLayout.setPadding(ChatPreferences.dpToPx(10f), ChatPreferences.dpToPx(10f), ChatPreferences.dpToPx(10f), ChatPreferences.dpToPx(10f));
                nameText.setVisibility(View.VISIBLE);
                ChatTextStyler.setStyledText(nameText, message.getSenderName(), isMine);
                captionText.setText(caption);

                if (isMine) {
                    progressView.setColor(ContextColorUtils.getColor(progressView.getContext(), ColorRes.q));
                    iconView.setColorFilter(ContextColorUtils.getColor(progressView.getContext(), ColorRes.q));
                    bubbleLayout.setBackgroundResource(DrawableRes.D1);
                    bubbleLayout.setBackgroundColor(ContextColorUtils.getColor(bubbleLayout.getContext(), ColorRes.e1));
                    seekBar.getProgressDrawable().setColorFilter(ContextColorUtils.getColor(seekBar.getContext(), ColorRes.w), PorterDuff.Mode.SRC_IN);
                    actionContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getColor(actionContainer.getContext(), ColorRes.o)));
                    nameText.setTextColor(ContextColorUtils.getColor(nameText.getContext(), android.R.attr.textColorPrimary));
                    durationText.setTextColor(ContextColorUtils.getColor(durationText.getContext(), ColorRes.E));
                    seekBar.getThumb().setTint(ContextColorUtils.getColor(seekBar.getContext(), ColorRes.y));
                } else {
                    progressView.setColor(ContextColorUtils.getColor(progressView.getContext(), ColorRes.r));
                    iconView.setColorFilter(ContextColorUtils.getColor(progressView.getContext(), ColorRes.r));
                    bubbleLayout.setBackgroundResource(DrawableRes.D1);
                    bubbleLayout.setBackgroundColor(ContextColorUtils.getColor(bubbleLayout.getContext(), ColorRes.f1));
                    seekBar.getProgressDrawable().setColorFilter(ContextColorUtils.getColor(seekBar.getContext(), ColorRes.x), PorterDuff.Mode.SRC_IN);
                    actionContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getColor(actionContainer.getContext(), ColorRes.p)));
                    nameText.setTextColor(ContextColorUtils.getColor(nameText.getContext(), ColorRes.m1));
                    durationText.setTextColor(ContextColorUtils.getColor(durationText.getContext(), ColorRes.F));
                    seekBar.getThumb().setTint(ContextColorUtils.getColor(seekBar.getContext(), ColorRes.z));
                }
                if (!isMine) {
                    statusIcon.setVisibility(View.VISIBLE);
                    setStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
                }

                // Builds an eight-value radius array for the rounded background. The first four
                // entries are 10 dp and the last four are 0.
                float radius = ChatPreferences.dpToPx(10f);
                BackgroundUtil.applyRoundedBackground(contentLayout, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, null, ContextColorUtils.getColor(contentLayout.getContext(), ColorRes.k));
            } else {
                nameText.setVisibility(View.GONE);
                textContainer.setVisibility(View.VISIBLE);
                flexLayout.setVisibility(View.GONE);

                contentLayout.setPadding(ChatPreferences.dpToPx(10f), ChatPreferences.dpToPx(10f), ChatPreferences.dpToPx(10f), 0);
                textView.setText(caption);

                if (isMine) {
                    progressView.setColor(ContextColorUtils.getColor(progressView.getContext(), ColorRes.u));
                    iconView.setColorFilter(ContextColorUtils.getColor(progressView.getContext(), ColorRes.u));
                    bubbleLayout.setBackgroundResource(DrawableRes.D1);
                    bubbleLayout.setBackgroundColor(ContextColorUtils.getColor(bubbleLayout.getContext(), ColorRes.e1));
                    seekBar.getProgressDrawable().setColorFilter(ContextColorUtils.getColor(seekBar.getContext(), ColorRes.C), PorterDuff.Mode.SRC_IN);
                    actionContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getColor(actionContainer.getContext(), ColorRes.s)));
                    textContainer.setBackgroundColor(ContextColorUtils.getColor(bubbleLayout.getContext(), ColorRes.e1));
                    textView.setTextColor(ContextColorUtils.getColor(textView.getContext(), ColorRes.n1));
                    contentLayout.setBackgroundColor(ContextColorUtils.getColor(contentLayout.getContext(), ColorRes.e1));
                    durationText.setTextColor(ContextColorUtils.getColor(durationText.getContext(), ColorRes.G));
                    seekBar.getThumb().setTint(ContextColorUtils.getColor(seekBar.getContext(), ColorRes.A));
                } else {
                    progressView.setColor(ContextColorUtils.getColor(progressView.getContext(), ColorRes.v));
                    iconView.setColorFilter(ContextColorUtils.getColor(progressView.getContext(), ColorRes.v));
                    bubbleLayout.setBackgroundResource(DrawableRes.D1);
                    bubbleLayout.setBackgroundColor(ContextColorUtils.getColor(bubbleLayout.getContext(), ColorRes.f1));
                    seekBar.getProgressDrawable().setColorFilter(ContextColorUtils.getColor(seekBar.getContext(), ColorRes.D), PorterDuff.Mode.SRC_IN);
                    actionContainer.setBackground(ContextColorUtils.createShapeDrawable(1, ContextColorUtils.getColor(actionContainer.getContext(), ColorRes.t)));
                    contentLayout.setBackgroundColor(ContextColorUtils.getBackgroundColor(contentLayout.getContext()));
                    textContainer.setBackgroundColor(ContextColorUtils.getColor(bubbleLayout.getContext(), ColorRes.f1));
                    textView.setTextColor(ContextColorUtils.getColor(textView.getContext(), ColorRes.o1));
                    durationText.setTextColor(ContextColorUtils.getColor(durationText.getContext(), ColorRes.H));
                    seekBar.getThumb().setTint(ContextColorUtils.getColor(seekBar.getContext(), ColorRes.B));
                }
                if (!isMine) {
                    thumbIcon.setVisibility(View.VISIBLE);
                    setStatusIcon(thumbIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
                }
            }
            // Sent or read messages can be played or downloaded. Sending, uploading and failed
            // messages are handled by the final branch.
            if (message.getStatus() == ChatMessage.MessageStatus.Sent || Boolean.TRUE.equals(message.isRead())) {
                File f = null;
                if (message.getMediaInfo() != null && message.getMediaInfo().getFilePath() != null) {
                    f = new File(message.getMediaInfo().getFilePath());
                }
                // Playback is offered only when the local file exists and the downloaded bytes
                // reach the attachment size. For example, 40000 of 52000 bytes falls through to
                // the download branch, which shows the size text.
                if (f != null && f.exists() && message.getAttachment() != null && message.getMediaInfo().getDownloadedSize() >= message.getAttachment().getSize()) {
                    downloadContainer.setVisibility(View.GONE);
                    playContainer.setVisibility(View.VISIBLE);
                    setSeekBarTouchEnabled(true);
                    if (AudioPlayer.isPlaying(url)) {
                        actionIcon.setImageDrawable(getPauseDrawable(isMine, message.getSenderName() != null));
                    } else {
                        actionIcon.setImageDrawable(getPlayDrawable(isMine, message.getSenderName() != null));
                    }
                    // The seek bar range is the media duration parsed as an int, in the same
                    // milliseconds that formatDuration reads. A non-numeric duration throws here.
                    seekBar.setMax(Integer.parseInt(LiveChatUtil.getString(message.getMediaInfo().getDuration())));
                    // Restores the position saved for this URL. For example, a saved 75000 sets
                    // the bar there and shows "1:15", while 0 shows the full duration text.
                    int progress = PlaybackState.getPosition(url);
                    seekBar.setProgress(0);
                    if (progress != 0) {
                        seekBar.setProgress(progress);
                        durationText.setText(formatDuration(progress + ""));
                    } else {
                        durationText.setText(message.getMediaInfo().getDurationText());
                    }

                    // Routes progress reports for this URL into updateProgress, which also swaps
                    // the play and pause icons.
                    PlaybackState.setListener(url, (position, isPlaying) -> updateProgress(message, position, isPlaying));
                    File finalF = f;
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only user drags store the position and, during playback, seek the
                            // player. Programmatic setProgress calls coming from playback updates
                            // are ignored, so they do not loop back into the player.
                            if (fromUser) {
                                PlaybackState.setPosition(url, progress);
                                if (progress != 0) {
                                    durationText.setText(formatDuration(progress + ""));
                                } else {
                                    durationText.setText(message.getMediaInfo().getDurationText());
                                }
                                if (AudioPlayer.isPlaying(url)) {
                                    AudioPlayer.applyPlayback(url, Uri.fromFile(finalF), progress);
                                }
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

                    // Once the file is playable, the download container stops reacting to taps,
                    // and the action button toggles playback with the local file.
                    downloadContainer.setOnClickListener(null);
                    actionContainer.setOnClickListener(v -> toggleAudioPlayback(url, message, finalF, v));

                } else {
                    // Not fully on disk: the duration slot shows the attachment size and seeking
                    // is blocked.
                    durationText.setText(LiveChatUtil.getDisplayFileSize(container.getContext(), message.getAttachment().getSize() + ""));
                    setSeekBarTouchEnabled(false);
                    // While a download runs, the ring stays indeterminate until
                    // updateUploadProgress delivers the first real value. The action button is
                    // disabled meanwhile.
                    if (FileTransferManager.getInstance().isDownloading(message.getId())) {
                        downloadContainer.setVisibility(View.VISIBLE);
                        playContainer.setVisibility(View.GONE);
                        if (isMine) {
                            iconView.setImageDrawable(LiveChatUtil.changeDrawableColor(iconView.getContext(), DrawableRes.X2, ContextColorUtils.getColor(iconView.getContext(), ColorRes.u)));
                        } else {
                            if (message.getSenderName() != null) {
                                iconView.setImageDrawable(LiveChatUtil.changeDrawableColor(iconView.getContext(), DrawableRes.X2, ContextColorUtils.getColor(iconView.getContext(), ColorRes.a)));
                            } else {
                                iconView.setImageDrawable(LiveChatUtil.changeDrawableColor(iconView.getContext(), DrawableRes.X2, ContextColorUtils.getColor(iconView.getContext(), ColorRes.v)));
                            }
                        }
                        progressView.setVisibility(View.VISIBLE);
                        if (!progressView.isIndeterminate()) {
                            progressView.setIndeterminate(true);
                        }
                        actionContainer.setOnClickListener(null);
                    } else {
                        downloadContainer.setVisibility(View.GONE);
                        playContainer.setVisibility(View.VISIBLE);
                        actionIcon.setImageDrawable(getDownloadDrawable(iconView.getContext(), isMine, message.getSenderName() != null));
                        actionContainer.setOnClickListener(v -> startDownload(message, url, chat, v));
                    }
                }
            } else if (message.getStatus() == ChatMessage.MessageStatus.Sending || message.getStatus() == ChatMessage.MessageStatus.Uploading || message.getStatus() == ChatMessage.MessageStatus.Failure) {
                durationText.setText(message.getMediaInfo().getDurationText());
                setSeekBarTouchEnabled(false);
                // A failure shows the placeholder. Sending and uploading show the indeterminate
                // ring instead.
                if (message.getStatus() == ChatMessage.MessageStatus.Failure) {
                    showPlaceholder();
                } else {
                    downloadContainer.setVisibility(View.VISIBLE);
                    playContainer.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    if (isMine) {
                        iconView.setImageDrawable(LiveChatUtil.changeDrawableColor(iconView.getContext(), DrawableRes.X2, ContextColorUtils.getColor(iconView.getContext(), ColorRes.u)));
                    } else {
                        iconView.setImageDrawable(LiveChatUtil.changeDrawableColor(iconView.getContext(), DrawableRes.X2, ContextColorUtils.getColor(iconView.getContext(), ColorRes.v)));
                    }
                    if (!progressView.isIndeterminate()) {
                        progressView.setIndeterminate(true);
                    }
                }
            }
        }
    }

    /**
     * Applies progress only if the bound message is uploading or a download for the given id is
     * running, the id matches the bound message, the holder is attached, and progress is at least
     * 0. For example, -1 is ignored. The first accepted value stops the indeterminate animation,
     * so later values show as a determinate ring.
     */
    public void updateUploadProgress(String chid, int progress) {
        if ((message.getStatus() == ChatMessage.MessageStatus.Uploading || FileTransferManager.getInstance().isDownloading(chid))
                && message.getId().equals(chid) && getAdapterPosition() != -1 && progress > -1) {
            if (progressView.isIndeterminate()) {
                progressView.stopAnimation();
                progressView.setIndeterminate(false);
            }
            progressView.setProgress(progress);
        }
    }

    /**
     * The play icon is tinted with the colour chosen by getIconColorRes.
     */
    private Drawable getPlayDrawable(boolean isMine, boolean isOrg) {
        return LiveChatUtil.changeDrawableColor(playContainer.getContext(), DrawableRes.k3, ContextColorUtils.getColor(playContainer.getContext(), getIconColorRes(isMine, isOrg)));
    }

    /**
     * Same tint rule as getPlayDrawable, applied to the pause icon.
     */
    private Drawable getPauseDrawable(boolean isMine, boolean isOrg) {
        return LiveChatUtil.changeDrawableColor(playContainer.getContext(), DrawableRes.l3, ContextColorUtils.getColor(playContainer.getContext(), getIconColorRes(isMine, isOrg)));
    }

    /**
     * Passes rebindIfVisible so the shared attachment handler can ask this holder to refresh after
     * acting.
     */
    private void onActionClick(ActionListener actionListener, View v) {
        handleAttachmentClick(chat, message, iconView, actionListener, this::rebindIfVisible);
    }
}
