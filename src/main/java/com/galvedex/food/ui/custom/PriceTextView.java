/*
 * Shows a formatted price. When a different original price is given, that original comes first,
 * struck through, tinted and shrunk, followed by the current price on the same line or the next.
 * The overloads without currencyDecimals or showInOneLine go through showPrice$default, which
 * fills the missing values from its mask before calling the full method.
 */
package com.galvedex.food.ui.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import pricing.PriceFormatter;

import app.res.ColorRes;

public final class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void showPrice(double price, Double originalPrice, String currency,
            boolean showInOneLine, int currencyDecimals) {
        // True unless an original price exists and equals price exactly; price 10.0 with original
        // 10.0 gives false, so no discount is shown. originalPrice is unboxed only after its null
        // check.
        boolean isPrice = !(originalPrice != null && price == originalPrice);

        StringBuilder priceStringBuilder = new StringBuilder();

        String formattedPrice = PriceFormatter.format$default(PriceFormatter.INSTANCE, price, null, null,
                currency, currencyDecimals, 6, null);

        // Null both when no original is given and when it equals price, so the rest of the method
        // needs one test for the plain case.
        String formattedOriginalPrice = !isPrice || originalPrice == null ? null
                : PriceFormatter.format$default(PriceFormatter.INSTANCE, originalPrice, null, null,
                        currency, currencyDecimals, 6, null);

        if (formattedOriginalPrice == null) {
            priceStringBuilder.append(formattedPrice);
        } else {
            if (showInOneLine) {
                priceStringBuilder.append(formattedOriginalPrice)
                        .append(" ")
                        .append(formattedPrice);
            } else {
                priceStringBuilder.append(formattedOriginalPrice)
                        .append("\n")
                        .append(formattedPrice);
            }
        }
        // Plain text is set first and read back so the spans can be attached to the exact
        // characters the view holds.
        setText(priceStringBuilder.toString());
        if (isPrice && formattedOriginalPrice != null) {
            CharSequence text = getText();
            // Text set from a String may not come back Spannable, so it is then wrapped in a
            // SpannableString.
            Spannable spannableString = text instanceof Spannable ? (Spannable) text
                    : SpannableString.valueOf(text);

            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorRes.originalPriceColor));

            // The original price is appended first, so this finds it at 0. If the formatted
            // original is 5 characters long, start is 0 and end is 5, and only those characters
            // get the three spans.
            int start = getText().toString().indexOf(formattedOriginalPrice);
            int end = start + formattedOriginalPrice.length();

            if (start != -1 && end != -1) {
                spannableString.setSpan(
                        new StrikethroughSpan(),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannableString.setSpan(
                        colorSpan,
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // The struck-through original is drawn at 85% of the view's text size.
                spannableString.setSpan(
                        new RelativeSizeSpan(0.85f),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            // Set again with the SPANNABLE buffer type so the view keeps the spans.
            setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    // Shorter forms for callers that leave the trailing arguments at their defaults
    public final void showPrice(double price, Double originalPrice, String currency, boolean showInOneLine) {
        // Mask 0x10 defaults only currencyDecimals, to 2; every other argument passes through
        // unchanged.
        showPrice$default(this, price, originalPrice, currency, showInOneLine, 0, 0x10, null);
    }

    public final void showPrice(double price, Double originalPrice, String currency) {
        // Mask 0x18 also defaults showInOneLine, so the false passed here becomes true. The prices
        // share one line, with currencyDecimals 2.
        showPrice$default(this, price, originalPrice, currency, false, 0, 0x18, null);
    }

    // Uses the default value for every argument whose bit is set in mask
    public static void showPrice$default(PriceTextView view, double price, Double originalPrice, String currency,
            boolean showInOneLine, int currencyDecimals, int mask, Object marker) {
        view.showPrice(price, (mask & 2) != 0 ? null : originalPrice, (mask & 4) != 0 ? null : currency,
                (mask & 8) != 0 ? true : showInOneLine, (mask & 0x10) != 0 ? 2 : currencyDecimals);
    }
}
