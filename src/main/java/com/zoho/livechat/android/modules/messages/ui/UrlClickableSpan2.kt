/*
 * Underlined url span that opens its url through LiveChatUtil on tap and takes its color from the
 * fragment's theme.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.livechat.android.utils.LiveChatUtil
import app.countrycodes.ContextColorUtils
import extensions.NullUtil

class UrlClickableSpan2(private val url: String, private val fragment: ChatFragment) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // A fragment's context is null when it is detached, so the text then draws in black
        // instead of the theme color.
        if (NullUtil.isNotNull(fragment.context)) {
            ds.color = ContextColorUtils.getThemeColor(fragment.context)
        } else {
            ds.color = Color.BLACK
        }
        ds.isUnderlineText = true
    }

    override fun onClick(view: View) {
        LiveChatUtil.openUrl(url)
    }
}
