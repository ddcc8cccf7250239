/*
 * Shows a numeric rating as horizontally centered 12sp text with a rating icon at its end edge,
 * and hides the view when the rating is zero.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.notifications.AddressFormatter;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ViewIds;

import utils.NetworkUtils;
import app.util.ViewUtils;

public final class RatingTextView extends AppCompatTextView {

    public RatingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(ContextCompat.getColor(context, ColorRes.ratingTextColor));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setTypeface(ResourcesCompat.getFont(context, ViewIds.primaryViewId));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        int padding = NetworkUtils.dpToPx(context, 2);
        setCompoundDrawablePadding(NetworkUtils.dpToPx(context, 4));
        setPaddingRelative(0, padding, 0, padding);
        // Resource id 0 leaves the start, top and bottom drawable slots empty; the icon sits 4dp
        // from the text.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.ratingIcon, 0);
    }

    public final void setRating(double rating) {
        CharSequence ratingStr = AddressFormatter.instance.formatRating(Double.valueOf(rating));
        setText(ratingStr);
        // The text is set before this check, so a zero rating still updates the text but leaves
        // the view invisible. Any nonzero value, including a negative one, shows it.
        if (rating == 0.0) {
            ViewUtils.invisible(this);
        } else {
            ViewUtils.show(this);
        }
    }
}
