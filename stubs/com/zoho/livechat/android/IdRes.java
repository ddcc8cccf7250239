// Stand-in for the live-chat SDK (not served here): the SDK's names for the chat's views, each the
// app's resource of that name (or of the name beside it).
package com.zoho.livechat.android;

public final class IdRes {
    private IdRes() {
    }

    public static final int livechat_gdpr_consent_text = R.id.livechat_gdpr_consent_text;
    public static final int A = R.id.A;
    public static final int A0 = R.id.A0;
    public static final int B0 = R.id.B0;
    public static final int C0 = R.id.C0;
    public static final int D0 = R.id.D0;
    public static final int E0 = R.id.E0;
    public static final int G0 = R.id.G0;
    public static final int H0 = R.id.H0;
    public static final int I0 = R.id.I0;
    public static final int J0 = R.id.J0;
    public static final int K0 = R.id.K0;
    public static final int L0 = R.id.L0;
    public static final int M0 = R.id.M0;
    public static final int P6 = R.id.P6;
    public static final int w0 = R.id.w0;
    public static final int x0 = R.id.x0;
    public static final int y0 = R.id.y0;
    public static final int z0 = R.id.z0;
}
