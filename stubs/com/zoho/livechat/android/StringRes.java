// Stand-in for the live-chat SDK (not served here): the SDK's names for the chat's texts, each the
// app's resource of that name (or of the name beside it).
package com.zoho.livechat.android;

public final class StringRes {
    private StringRes() {
    }

    public static final int activeChatMenuTitle = R.string.activeChatMenuTitle;
    public static final int attachOption = R.string.attachOption;
    public static final int chat_reopen_subtitle = R.string.chat_reopen_subtitle;
    public static final int chat_transfer_already_in_progress = R.string.chat_transfer_already_in_progress;
    public static final int chat_transfer_failed = R.string.chat_transfer_failed;
    public static final int chat_transfer_no_online_user_in_department = R.string.chat_transfer_no_online_user_in_department;
    public static final int credit_card_mask_message = R.string.credit_card_mask_message;
    public static final int credit_card_mask_negative = R.string.credit_card_mask_negative;
    public static final int credit_card_mask_positive = R.string.credit_card_mask_positive;
    public static final int emailTranscriptOption = R.string.emailTranscriptOption;
    public static final int fileShareOption = R.string.fileShareOption;
    public static final int general_failure_error = R.string.general_failure_error;
    public static final int inputDialogConfirm = R.string.inputDialogConfirm;
    public static final int inputDialogTitle = R.string.inputDialogTitle;
    public static final int inputFieldHint = R.string.inputFieldHint;
    public static final int livechat_gdpr_chatconsent = R.string.livechat_gdpr_chatconsent;
    public static final int livechat_gdpr_chatconsent_accept = R.string.livechat_gdpr_chatconsent_accept;
    public static final int livechat_gdpr_chatconsent_decline = R.string.livechat_gdpr_chatconsent_decline;
    public static final int livechat_gdpr_chatconsent_title = R.string.livechat_gdpr_chatconsent_title;
    public static final int livechat_gdpr_learnmore = R.string.livechat_gdpr_learnmore;
    public static final int messageHint = R.string.messageHint;
    public static final int message_copied = R.string.message_copied;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int noAppFound = R.string.noAppFound;
    public static final int pendingHint = R.string.pendingHint;
    public static final int queueStatus = R.string.queueStatus;
    public static final int reopenChatTitle = R.string.reopenChatTitle;
    public static final int screenshotOption = R.string.screenshotOption;
    public static final int uploadSizeLimitExceeded = R.string.uploadSizeLimitExceeded;
    public static final int uploadSizeLimitMessage = R.string.uploadSizeLimitMessage;
}
