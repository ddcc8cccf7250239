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
    public static final int A = R.attr.A;
    public static final int B = R.attr.B;
    public static final int C = R.attr.C;
    public static final int D = R.attr.D;
    public static final int E = R.attr.E;
    public static final int F = R.attr.F;
    public static final int G = R.attr.G;
    public static final int H = R.attr.H;
    public static final int a = R.attr.a;
    public static final int e1 = R.attr.e1;
    public static final int f1 = R.attr.f1;
    public static final int k = R.attr.k;
    public static final int m1 = R.attr.m1;
    public static final int n1 = R.attr.n1;
    public static final int o = R.attr.o;
    public static final int o1 = R.attr.o1;
    public static final int p = R.attr.p;
    public static final int q = R.attr.q;
    public static final int r = R.attr.r;
    public static final int s = R.attr.s;
    public static final int t = R.attr.t;
    public static final int u = R.attr.u;
    public static final int v = R.attr.v;
    public static final int w = R.attr.w;
    public static final int x = R.attr.x;
    public static final int y = R.attr.y;
    public static final int z = R.attr.z;
}
