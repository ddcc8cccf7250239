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
    public static final int D1 = R.drawable.D1;
    public static final int X2 = R.drawable.X2;
    public static final int k3 = R.drawable.k3;
    public static final int l3 = R.drawable.l3;
    public static final int m3 = R.drawable.m3;
}
