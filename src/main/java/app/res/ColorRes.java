/*
 * Mirrors R.color ids as public static ints, so code can name a colour through ColorRes. Each
 * field copies the R.color entry of the same name. Renaming or deleting a colour resource breaks
 * the matching line here at compile time. All fields are static; the class holds no state.
 */
package app.res;

/**
 * Colour resource ids by name, each the R.color entry of the same name.
 */
public final class ColorRes {
    /**
     * Adding a colour here requires an R.color entry of the same name, or this class no longer
     * compiles.
     */
    public static final int accent = R.color.accent;
    public static final int colorClosed = R.color.colorClosed;
    public static final int colorDelivery = R.color.colorDelivery;
    public static final int colorError = R.color.colorError;
    public static final int colorHighlight = R.color.colorHighlight;
    public static final int colorNormal = R.color.colorNormal;
    public static final int colorPrimaryText = R.color.colorPrimaryText;
    public static final int colorSecondaryText = R.color.colorSecondaryText;
    public static final int colorStatusAlert = R.color.colorStatusAlert;
    public static final int colorStatusDefault = R.color.colorStatusDefault;
    public static final int colorSuccess = R.color.colorSuccess;
    public static final int defaultIcon = R.color.defaultIcon;
    public static final int distanceColor = R.color.distanceColor;
    public static final int divider = R.color.divider;
    public static final int originalPriceColor = R.color.originalPriceColor;
    public static final int ratingTextColor = R.color.ratingTextColor;
    public static final int secondaryColor = R.color.secondaryColor;
    public static final int selectedColor = R.color.selectedColor;
    public static final int selectedTextColor = R.color.selectedTextColor;
    public static final int unavailableColor = R.color.unavailableColor;
    public static final int unselectedColor = R.color.unselectedColor;
    /**
     * Only the colours listed here are reachable through ColorRes; other R.color entries must be
     * read from R directly.
     */
    public static final int unselectedTextColor = R.color.unselectedTextColor;
}
