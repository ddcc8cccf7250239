/*
 * Holds one fixed integer layout identifier as a compile-time constant.
 */
package app.res;

public final class LayoutIds {
    public static final int mainLayoutId = 0x7f030000;
}
