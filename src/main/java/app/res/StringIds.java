/*
 * String resource ids: two fixed literals and one copied from R.string.searchHint.
 */
package app.res;

public final class StringIds {
    public static final int stringTitle = 2132017475;

    public static final int stringSubtitle = 2132017476;

    public static final int searchHint = R.string.searchHint;
}
