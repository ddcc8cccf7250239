// Stand-in for the live-chat SDK (not served here): its colour attribute ids by name, each the R.attr
// entry of the same name.
package com.zoho.livechat.android;

public final class ColorRes {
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

    private ColorRes() {
    }
}
