// Stand-in for the live-chat SDK (not served here): the SDK's names for the chat's views, each the
// app's resource of that name (or of the name beside it).
package com.zoho.livechat.android;

public final class IdRes {
    private IdRes() {
    }

    public static final int livechat_gdpr_consent_text = R.id.livechat_gdpr_consent_text;
}
