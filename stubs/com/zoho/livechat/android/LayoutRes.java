// Stand-in for the live-chat SDK (not served here): the SDK's names for the chat's layouts, each the
// app's resource of that name (or of the name beside it).
package com.zoho.livechat.android;

public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int livechat_gdpr_consent_dialog = R.layout.livechat_gdpr_consent_dialog;
}
