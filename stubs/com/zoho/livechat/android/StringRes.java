// Stand-in for the live-chat SDK (not served here): its string ids by name, each the R.string
// entry that holds the text.
package com.zoho.livechat.android;

public final class StringRes {
    public static final int uploadSizeLimitExceeded = R.string.livechat_upload_size_limit_exceeded;
    public static final int uploadSizeLimitMessage = R.string.livechat_upload_size_limit_message;

    private StringRes() {
    }
}
