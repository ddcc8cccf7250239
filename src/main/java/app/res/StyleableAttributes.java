package app.res;

/**
 * Styleable attribute arrays and indexes by name, each the R.styleable entry of the same name.
 */
public final class StyleableAttributes {
    public static final int[] CartBottomErrorView = R.styleable.CartBottomErrorView;
    public static final int title = R.styleable.CartBottomErrorView_title;
    public static final int description = R.styleable.CartBottomErrorView_description;
    public static final int primaryButtonText = R.styleable.CartBottomErrorView_primaryButtonText;
    public static final int secondaryButtonText = R.styleable.CartBottomErrorView_secondaryButtonText;
    public static final int icon = R.styleable.CartBottomErrorView_icon;
}
