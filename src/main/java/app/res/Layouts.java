package app.res;

/**
 * Layout resource ids by screen, each an R.layout entry.
 */
public final class Layouts {
    public static final int fragmentNearMe = R.layout.fragment_near_me;
}
