// Stand-in for the live-chat SDK (not served here): the SDK's colour helpers for the chat screen.
// Colours come from the context's theme (attributes) or resources (colours); the one-argument
// getters give the theme's accent, and the theme's mode comes from the night-mode setting.
package app.countrycodes;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public final class ContextColorUtils {

    private ContextColorUtils() {
    }

    /** A colour attribute of the theme, or a colour resource, by id. */
    public static int getColor(Context context, int id) {
        if (context == null) return 0;
        if ("attr".equals(context.getResources().getResourceTypeName(id))) {
            return getAttributeColor(context, id);
        }
        return ContextCompat.getColor(context, id);
    }

    /** The theme's accent colour (links, buttons and accents of the chat). */
    public static int getColor(Context context) {
        return getAttributeColor(context, android.R.attr.colorAccent);
    }

    public static int getAttributeColor(Context context, int attr) {
        if (context == null) return 0;
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static int getColorAttribute(Context context, int attr) {
        return getColor(context, attr);
    }

    public static int resolveColor(Context context, int attr) {
        return getColor(context, attr);
    }

    public static int getColorInt(Context context, int id) {
        return getColor(context, id);
    }

    public static int e(Context context, int id) {
        return getColor(context, id);
    }

    public static int getAccentColor(Context context) {
        return getColor(context);
    }

    public static int getButtonColor(Context context) {
        return getColor(context);
    }

    public static int getContextColor(Context context) {
        return getColor(context);
    }

    public static int getLinkColor(Context context) {
        return getColor(context);
    }

    public static int getThemeColor(Context context) {
        return getColor(context);
    }

    public static int getBackgroundColor(Context context) {
        return getAttributeColor(context, android.R.attr.colorBackground);
    }

    /** "DARK" while the night mode is on, else "LIGHT". */
    public static String getThemeMode(Context context) {
        if (context == null) return "LIGHT";
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? "DARK" : "LIGHT";
    }

    public static String getTheme(Context context) {
        return getThemeMode(context);
    }

    public static String getThemeName(Context context) {
        return getThemeMode(context);
    }

    /** A filled shape of the given kind (GradientDrawable.RECTANGLE, OVAL ...) and colour. */
    public static Drawable createShapeDrawable(int shape, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable c(int shape, int color) {
        return createShapeDrawable(shape, color);
    }
}
