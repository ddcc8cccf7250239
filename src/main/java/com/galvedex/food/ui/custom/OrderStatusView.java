/*
 * Renders an order status code as a small white pill label. The constructor fixes the text styling
 * and padding once. updateStatus then picks the label string and background drawable for each
 * code, switching some codes to a hub wording. Any code outside 0 to 9 hides the view instead of
 * drawing a label.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.res.DrawableRes;
import app.res.Strings;
import app.res.ViewIds;

import utils.NetworkUtils;
import app.util.ViewUtils;

public final class OrderStatusView extends AppCompatTextView {

    public OrderStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These styles are set after the superclass has applied XML attributes, so they replace
        // any text color, font, letter spacing or size given in the layout.
        setTextColor(Color.WHITE);
        setTypeface(ResourcesCompat.getFont(context, ViewIds.secondaryViewId));
        setLetterSpacing(0f);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        int paddingV = NetworkUtils.dpToPx(context, 4);
        int paddingH = NetworkUtils.dpToPx(context, 8);
        // Relative padding puts the 8dp horizontal inset on start and end, so it follows
        // right-to-left layouts.
        setPaddingRelative(paddingH, paddingV, paddingH, paddingV);
    }

    public final void updateStatus(int status, Integer hub) {
        // Shown first so that a view hidden by an earlier unknown code reappears once a known code
        // arrives.
        ViewUtils.show(this);
        switch (status) {
            case 0:
                setText(Strings.orderStatusText0);
                setBackgroundResource(DrawableRes.orderStatusBackground0);
                break;
            case 1:
                // Codes 1 and 2 share this background and differ only in their text.
                setBackgroundResource(DrawableRes.orderStatusBackground1);
                // The null check must come first because comparing the boxed hub with 1 unboxes it
                // and would throw on null. Only hub 1 selects the hub wording, so null, 0 or 2 all
                // fall to the plain text.
                if (hub != null && hub == 1) {
                    setText(Strings.orderStatusText1Hub);
                } else {
                    setText(Strings.orderStatusText1);
                }
                break;
            case 2:
                setBackgroundResource(DrawableRes.orderStatusBackground1);
                if (hub != null && hub == 1) {
                    setText(Strings.orderStatusText2Hub);
                } else {
                    setText(Strings.orderStatusText2);
                }
                break;
            case 3:
                setBackgroundResource(DrawableRes.orderStatusBackground3);
                if (hub != null && hub == 1) {
                    setText(Strings.orderStatusText3Hub);
                } else {
                    setText(Strings.orderStatusText3);
                }
                break;
            case 4:
                setText(Strings.orderStatusText4);
                setBackgroundResource(DrawableRes.orderStatusBackground4);
                break;
            // Codes 5, 6 and 7 collapse into one label and background.
            case 5:
            case 6:
            case 7:
                setText(Strings.orderStatusText5);
                setBackgroundResource(DrawableRes.orderStatusBackground5);
                break;
            case 8:
                setText(Strings.orderStatusText8);
                setBackgroundResource(DrawableRes.orderStatusBackground8);
                break;
            case 9:
                setText(Strings.orderStatusText9);
                // Code 9 reuses the background of code 0 with its own text.
                setBackgroundResource(DrawableRes.orderStatusBackground0);
                break;
            default:
                // Text and background from the previous status stay set; they are only not
                // visible.
                ViewUtils.invisible(this);
                break;
        }
    }
}
