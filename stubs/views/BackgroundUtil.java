// Stand-in for the live-chat SDK (not served here): the SDK's view helpers that fill a view's
// background with a colour shape and show or hide views.
package views;

import android.view.View;

import android.graphics.drawable.GradientDrawable;

public final class BackgroundUtil {

    private BackgroundUtil() {
    }

    /**
     * The form of a call with default arguments: the bits of defaultsMask mark the arguments left
     * at their defaults (2: no corner radii, 4: not a circle, 8: no stroke).
     */
    public static void applyBackground(View view, int color, float[] cornerRadii, boolean circle,
                                       int strokeColor, int defaultsMask, Object unused) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if ((defaultsMask & 4) == 0 && circle) {
            drawable.setShape(GradientDrawable.OVAL);
        }
        if ((defaultsMask & 2) == 0 && cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        }
        if ((defaultsMask & 8) == 0 && strokeColor != 0) {
            drawable.setStroke(Math.max(1, Math.round(view.getResources().getDisplayMetrics().density)), strokeColor);
        }
        view.setBackground(drawable);
    }

    /** Radii as GradientDrawable takes them: x/y pairs from the top-left corner clockwise. */
    public static void applyRoundedBackground(View view, float[] cornerRadii, Integer strokeColor, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(cornerRadii);
        if (strokeColor != null) {
            drawable.setStroke(Math.max(1, Math.round(view.getResources().getDisplayMetrics().density)), strokeColor);
        }
        view.setBackground(drawable);
    }

    public static void setRoundedBackground(View view, float[] cornerRadii, Integer strokeColor, int color) {
        applyRoundedBackground(view, cornerRadii, strokeColor, color);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
