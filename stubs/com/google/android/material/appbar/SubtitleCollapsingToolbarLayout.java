// Stand-in for SubtitleCollapsingToolbarLayout (a third-party view published in material's package
// com.google.android.material.appbar, not served here): a CollapsingToolbarLayout that also keeps a
// subtitle, shown as the subtitle of the Toolbar child it wraps.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private CharSequence subtitle;

    public SubtitleCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        applySubtitle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applySubtitle();
    }

    private void applySubtitle() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                ((Toolbar) child).setSubtitle(subtitle);
                return;
            }
        }
    }
}
