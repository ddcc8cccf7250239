/*
 * Holds three fixed int resource identifiers as compile-time constants.
 */
package app.resources.ids;

public final class ResourceIds {
    public static final int firstResId = 2132017874;
    public static final int secondResId = 2132017876;
    public static final int thirdResId = 2132018247;
}
