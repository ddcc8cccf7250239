package util

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Colors the first occurrence of [coloredText] inside the current text, optionally in [font].
 * Text that does not occur leaves the view unchanged.
 */
@JvmOverloads
fun TextView.setColoredText(coloredText: String, @ColorRes color: Int, @FontRes font: Int? = null) {
    val fullText = text.toString()
    val start = fullText.indexOf(coloredText)
    if (start < 0) return
    val end = start + coloredText.length
    val spannable = SpannableString(text)
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (font != null) {
        ResourcesCompat.getFont(context, font)?.let {
            spannable.setSpan(TypefaceSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = spannable
}

/**
 * Makes the first occurrence of [clickableText] inside the current text clickable, colored and
 * optionally underlined and in [font]. Text that does not occur leaves the view unchanged.
 */
fun TextView.setClickableText(
    clickableText: String,
    @ColorRes color: Int,
    @FontRes font: Int?,
    underline: Boolean,
    onClick: View.OnClickListener
) {
    val fullText = text.toString()
    val start = fullText.indexOf(clickableText)
    if (start < 0) return
    val end = start + clickableText.length
    val textColor = ContextCompat.getColor(context, color)
    val spannable = SpannableString(text)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick.onClick(widget)

        override fun updateDrawState(ds: TextPaint) {
            ds.color = textColor
            ds.isUnderlineText = underline
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (font != null) {
        ResourcesCompat.getFont(context, font)?.let {
            spannable.setSpan(TypefaceSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}
