/*
 * Holds one fixed int resource identifier as a compile-time constant.
 */
package app.resources.ids;

public final class SingleResourceIds {
    public static final int resourceId = 2131363852;
}
