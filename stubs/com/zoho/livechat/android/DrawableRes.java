// Stand-in for the live-chat SDK (not served here): its drawable ids by name, each the R.drawable
// entry of the same name.
package com.zoho.livechat.android;

public final class DrawableRes {
    public static final int D1 = R.drawable.D1;
    public static final int X2 = R.drawable.X2;
    public static final int k3 = R.drawable.k3;
    public static final int l3 = R.drawable.l3;
    public static final int m3 = R.drawable.m3;

    private DrawableRes() {
    }
}
