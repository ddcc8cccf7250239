/*
 * Holds three fixed integer view identifiers as compile-time constants, referenced by name.
 */
package app.res;

public final class ViewIds {
    public static final int primaryViewId = 0x7f090000;
    public static final int secondaryViewId = 0x7f090003;
    public static final int tertiaryViewId = 0x7f090004;
}
