// Stand-in for the live-chat SDK (not served here): the SDK's names for the chat's colours, each the
// app's resource of that name (or of the name beside it).
package com.zoho.livechat.android;

public final class ColorRes {
    private ColorRes() {
    }

    public static final int actionBarBackground = R.color.actionBarBackground;
    public static final int dialogButtonColor = R.color.dialogButtonColor;
    public static final int dialog_button_color = R.color.dialog_button_color;
    public static final int input_action_active = R.color.input_action_active;
    public static final int input_action_inactive = R.color.input_action_inactive;
    public static final int send_icon_tint = R.color.send_icon_tint;
    public static final int statusBar = R.color.statusBar;
}
