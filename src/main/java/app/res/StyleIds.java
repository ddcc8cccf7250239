/*
 * Style resource ids: one fixed literal and one copied from R.style.dialogAnimation.
 */
package app.res;

public final class StyleIds {
    public static final int styleAppTheme = 2131886119;

    public static final int dialogAnimation = R.style.dialogAnimation;
}
