// Stand-in for the live-chat SDK (not served here): the SDK's names for the chat's icons, each the
// app's resource of that name (or of the name beside it).
package com.zoho.livechat.android;

public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int attachIcon = R.drawable.siq_attach;
    public static final int fileShareIcon = R.drawable.zli_share;
    public static final int input_action_icon = R.drawable.siq_input_action;
    public static final int screenshotIcon = R.drawable.siq_screenshot;
    public static final int send_icon = R.drawable.siq_send;
}
